/*
 * Data class for a question class that the pickerview library can display. Its picker label is the
 * classname, which stays null until setClassname is called.
 */
package cmj.app_government.data;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A class of questions as the picker shows it.
 */
public class GetQuestionClassResult implements IPickerViewData {
    private int cid;
    private int id;
    private String classname;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    @Override
    public String getPickerViewText() {
        return classname;
    }
}
