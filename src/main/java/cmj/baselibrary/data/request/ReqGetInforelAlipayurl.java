/*
 * Request body with public fields; userid is a boxed Integer, so it can stay null.
 */
package cmj.baselibrary.data.request;

/**
 * What Alipay needs to pay the publishing fee of a classified entry.
 */
public class ReqGetInforelAlipayurl {
    public Integer userid;
    public String infoid;
    public String payprices;
    public String source;
}
