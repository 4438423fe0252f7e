/*
 * Reuses ConfirmDialog's layout and buttons and swaps only the question text.
 */
package cmj.app_mine.dialog;

/**
 * Asks whether to delete an order; 确定 goes to the confirm listener.
 */
public class DeleteDialog extends ConfirmDialog {
    @Override
    protected String question() {
        return "确定删除该订单吗？";
    }
}
