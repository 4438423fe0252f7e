/*
 * Has the same fields as the Alipay variant; userid is boxed, so it may be null.
 */
package cmj.baselibrary.data.request;

/**
 * What WeChat needs to pay the publishing fee of a classified entry.
 */
public class ReqGetInforelWeixinpayurl {
    public Integer userid;
    public String infoid;
    public String payprices;
    public String source;
}
