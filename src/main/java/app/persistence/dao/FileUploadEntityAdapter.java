/*
 * Gives Room the SQL and parameter binding for deleting or updating FileUpload rows in the
 * file_upload table. The variant fixed at construction selects the statement. createQuery returns
 * the delete or update SQL, and bind fills its placeholders from a FileUpload in that same order.
 * Room passes entities to the Object overload, which casts them and delegates to the typed bind.
 */
package app.persistence.dao;

import app.chat.model.FileUpload;
import com.quaranix.messenger.android.io.model.UploadState;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds an FileUpload to file_upload statements: variant 0 deletes by id, any other variant
 * updates the row.
 */
public final class FileUploadEntityAdapter extends EntityDeletionOrUpdateAdapter {

    // 0 deletes by id, any other value updates the whole row.
    public final int variant;
    /**
     * Set from the constructor and not read by the methods of this class.
     */
    public final FileUploadDao owner;

    public FileUploadEntityAdapter(FileUploadDao dao, RoomDatabase database, int i) {
        super(database);
        this.variant = i;
        this.owner = dao;
    }

    /**
     * For an update, placeholders 1 to 10 follow the SET column order and 11 repeats the id for
     * the WHERE clause. Each nullable value is bound as NULL in its own slot, so later positions
     * stay aligned.
     */
    public void bind(SupportSQLiteStatement statement, FileUpload attachment) {
        switch (variant) {
            default: {
                String id = attachment.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                String serverUid = attachment.getServerUid();
                if (serverUid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, serverUid);
                }
                String localUri = attachment.getLocalUri();
                if (localUri == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, localUri);
                }
                String filename = attachment.getFilename();
                if (filename == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, filename);
                }
                String contentType = attachment.getContentType();
                if (contentType == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, contentType);
                }
                // length and uploaded are boxed Longs that may be null, while created in slot 7 is
                // a primitive long bound directly.
                Long length = attachment.getLength();
                if (length == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, length);
                }
                statement.bindLong(7, attachment.getCreated());
                Long uploaded = attachment.getUploaded();
                if (uploaded == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, uploaded);
                }
                // The upload state is stored as its enum constant name via name(). A null state
                // stays null here and becomes NULL in slot 9.
                String uploadState = null;
                UploadState state = attachment.getUploadState();
                if (state != null) {
                    uploadState = state.name();
                }
                if (uploadState == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, uploadState);
                }
                // The boolean is stored as 1 for true and 0 for false.
                statement.bindLong(10, attachment.getSendOriginalFile() ? 1 : 0);
                String id2 = attachment.getId();
                if (id2 == null) {
                    statement.bindNull(11);
                    return;
                } else {
                    statement.bindString(11, id2);
                    return;
                }
            }
            // The delete binds only the id. With a null id, the test id = NULL matches no row.
            case 0: {
                String id = attachment.getId();
                if (id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, id);
                }
                return;
            }
        }
    }

    @Override
    public String createQuery() {
        switch (variant) {
            default: {
                // The WHERE id comes from the same object as the SET values, so the row is
                // rewritten in place by its key. OR ABORT stops and undoes just this statement on
                // a constraint violation.
                return "UPDATE OR ABORT `file_upload` SET `id` = ?,`serverUid` = ?,`localUri` = ?,`filename` = ?,`contentType` = ?,`length` = ?,`created` = ?,`uploaded` = ?,`uploadState` = ?,`sendOriginalFile` = ? WHERE `id` = ?";
            }
            case 0: {
                return "DELETE FROM `file_upload` WHERE `id` = ?";
            }
        }
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        switch (variant) {
            default: {
                bind(stmt, (FileUpload) value);
                return;
            }
            case 0: {
                bind(stmt, (FileUpload) value);
                return;
            }
        }
    }
}
