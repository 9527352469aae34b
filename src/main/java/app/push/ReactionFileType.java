/*
 * Event type with one shared constant, REACTION_FILE, named "reaction.file".
 */
package app.push;

public final class ReactionFileType extends EventType2 {
    public static final ReactionFileType REACTION_FILE = new ReactionFileType("reaction.file");

    public ReactionFileType(String name) {
        super(name);
    }
}
