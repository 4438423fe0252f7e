/*
 * Offers two toast variants; the second also marks the message as success or failure.
 */
package cmj.baselibrary.common;

/**
 * What a screen offers its presenter to tell the user something.
 */
public interface ContractImpl {
    void showToastTips(String message);

    void showToastTips(String message, boolean isSucceed);
}
