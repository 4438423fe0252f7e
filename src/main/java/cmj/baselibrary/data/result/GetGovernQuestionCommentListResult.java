package cmj.baselibrary.data.result;

/**
 * A comment on a question to the government: the same members as a comment on information.
 */
public class GetGovernQuestionCommentListResult extends GetGovernCommentListResult {
}
