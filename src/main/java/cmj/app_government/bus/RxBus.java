/*
 * Process-wide event bus: post pushes any object into a PublishProcessor, and subscribers pick
 * events by class or take all of them. A subscriber receives only the events posted after it
 * subscribes.
 */
package cmj.app_government.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    private FlowableProcessor<Object> bus;

    private RxBus(){
        // toSerialized lets post be called from several threads without breaking the rule that a
        // stream's onNext calls arrive one at a time.
        bus = PublishProcessor.create().toSerialized();

    }

    public static RxBus getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class makes the JVM create the instance once, lazily, on the first getInstance
     * call, under class-initialization locking.
     */
    private static class SingletonHolder {
        private static final RxBus INSTANCE = new RxBus();
    }

    public void post(Object obj){
        bus.onNext(obj);
    }

    public <T> Flowable<T> toObservable(Class<T> eventType){
        return bus.ofType(eventType);
    }

    public Flowable<Object> observe() {
        return bus;
    }

    public boolean hasSubscribers(){
        return bus.hasSubscribers();
    }

    /**
     * Ends the current subscriptions; later subscribers and posts use a new processor.
     */
    public void complete(){
        bus.onComplete();
        bus = PublishProcessor.create().toSerialized();
    }
}
