/*
 * Event type whose single shared constant, REACTION_COMMENT, carries the name "reaction.comment".
 */
package app.push;

public final class ReactionCommentType extends EventType2 {
    public static final ReactionCommentType REACTION_COMMENT = new ReactionCommentType("reaction.comment");

    public ReactionCommentType(String name) {
        super(name);
    }
}
