package cmj.app_government.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.d;

/**
 * Process-wide event bus backed by one processor.
 */
public class RxBus {

    private final io.reactivex.processors.c<Object> bus;

    private RxBus(){
        bus = d.U().ad();

    }

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Created on the first getInstance call; class initialization runs once, so only one instance
     * exists.
     */
    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    /**
     * Every subscriber on the bus receives each posted object.
     */
    public void post(Object obj){
        bus.onNext(obj);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType){
        return bus.b(eventType);
    }

    public Flowable<Object> observe() {
        return bus;
    }

    public boolean hasSubscribers(){
        return bus.W();
    }

    /**
     * 使后续的post、subscribe、onNext、onComplete、onError都无效
     * 如果调用了该方法，之后无法绑定订阅观察者，无法发送信息
     */
    public void complete(){
        bus.onComplete();
    }
}
