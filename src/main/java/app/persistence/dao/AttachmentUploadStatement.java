/*
 * Supplies the SQL for reusable Room statements on attachment_upload, with the statement chosen by
 * kind at construction. Room compiles the returned text and rebinds arguments on each use.
 */
package app.persistence.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AttachmentUploadStatement extends SharedSQLiteStatement {
    public final int kind;

    public AttachmentUploadStatement(RoomDatabase roomDatabase, int kind) {
        super(roomDatabase);
        this.kind = kind;
    }

    @Override // sql.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // The IS NULL guard makes attachmentId set-once: binding id 7 on a row whose
                // attachmentId is already set changes 0 rows.
                return "UPDATE attachment_upload SET attachmentId = ? WHERE id = ? AND attachmentId IS NULL";
            case 1:
                return "DELETE FROM attachment_upload WHERE attachment_upload.attachmentId IN (SELECT attachmentId FROM message_attachment WHERE message_attachment.messageId = ?)";
            default:
                return "UPDATE attachment_upload SET attachmentId = NULL WHERE id = ?";
        }
    }
}
