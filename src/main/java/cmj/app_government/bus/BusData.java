/*
 * Wraps a payload for the event bus together with an integer type and code that subscribers can
 * check. The one-argument constructor leaves both at 0. tag has no setter here, so getTag returns
 * null.
 */
package cmj.app_government.bus;

public class BusData<T> {

    private String tag;
    private int code;
    private int  type;
    private T data;


    public BusData(T data){
        this.data = data;
    }

    public BusData(int type,int code,T data){
        this.code = code;
        this.data = data;
        this.type = type;
    }


    public String getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }


    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
