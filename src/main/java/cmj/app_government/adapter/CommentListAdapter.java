/*
 * Reuses CommentAdapter's row binding unchanged, fixing its type parameter to the question-comment
 * result so question comments need no layout or convert of their own.
 */
package cmj.app_government.adapter;

import android.support.annotation.Nullable;

import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;

import java.util.List;

/**
 * Comments on a question, in the rows of the comments on information.
 */
public class CommentListAdapter extends CommentAdapter<GetGovernQuestionCommentListResult> {
    public CommentListAdapter(@Nullable List<GetGovernQuestionCommentListResult> data) {
        super(data);
    }
}
