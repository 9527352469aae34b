/*
 * Room insertion adapter serving two tables, picked by mode. Mode 0 inserts AttachmentItem objects
 * into event with INSERT OR IGNORE across 28 columns. Any other mode writes EventRemoteKeys into
 * eventRemoteKeys with INSERT OR REPLACE. Room compiles the createQuery text and then calls bind
 * for each entity. bind fills the placeholders in column order: nullable fields become SQL NULL,
 * booleans become 0 or 1, enums become their names, and structured fields become strings through
 * the dao's Converters.
 */
package app.persistence.dao;

import app.chat.model.AttachmentItem;

import app.chat.model.EventRemoteKeys;

import com.quaranix.messenger.android.io.model.EventStatus;

import com.quaranix.messenger.android.io.model.receive.ParticipationPermission;

import app.prefs.Converters;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventUpsertAdapter extends EntityInsertionAdapter {
  public final int mode;
  public final EventRemoteKeysDao dao;

  public EventUpsertAdapter(EventRemoteKeysDao eventRemoteKeysDao, RoomDatabase database, int mode) {
    super(database);
    this.mode = mode;
    this.dao = eventRemoteKeysDao;
  }

  @Override // database.EntityAdapter
  public final String createQuery() {
    switch (this.mode) {
      case 0:
        // With OR IGNORE, an insert that hits a uniqueness conflict is skipped without error. The
        // stored row keeps its old values, so re-inserting an event does not refresh it.
        return "INSERT OR IGNORE INTO `event` (`id`,`slug`,`typeName`,`created`,`modified`,`displayNameInitials`,`displayName`,`color`,`visibilityName`,`imageUrls`,`defaultLanguage`,`usedLanguage`,`deleted`,`name`,`place`,`description`,`startDate`,`endDate`,`timezone`,`fullDay`,`showParticipants`,`requestDefiniteAnswer`,`status`,`attendingCount`,`isPublic`,`limitedParticipants`,`participationPermission`,`host`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
        // With OR REPLACE, a conflicting row is deleted before the new one is inserted. Writing
        // keys again for the same id therefore overwrites its prevPage and nextPage.
        return "INSERT OR REPLACE INTO `eventRemoteKeys` (`id`,`prevPage`,`nextPage`) VALUES (?,?,?)";
    }
  }

  @Override // database.EntityAdapter
  public final void bind(SupportSQLiteStatement sqlStatement, Object entityObject) {
    switch (this.mode) {
      case 0:
        AttachmentItem entity = (AttachmentItem) entityObject;
        // Converters are read once from the dao and reused for the encoded columns 10, 23, 26, 27
        // and 28.
        Converters converters = this.dao.converters;
        String str = entity.id;
        if (str == null) {
          sqlStatement.bindNull(1);
        } else {
          sqlStatement.bindString(1, str);
        }
        String slug = entity.slug;
        if (slug == null) {
          sqlStatement.bindNull(2);
        } else {
          sqlStatement.bindString(2, slug);
        }
        String typeName = entity.typeName;
        if (typeName == null) {
          sqlStatement.bindNull(3);
        } else {
          sqlStatement.bindString(3, typeName);
        }
        // Timestamps are stored as longs. A missing one becomes NULL rather than 0.
        Long created = entity.created;
        if (created == null) {
          sqlStatement.bindNull(4);
        } else {
          sqlStatement.bindLong(4, created.longValue());
        }
        Long modified2 = entity.modified;
        if (modified2 == null) {
          sqlStatement.bindNull(5);
        } else {
          sqlStatement.bindLong(5, modified2.longValue());
        }
        String displayNameInitials = entity.displayNameInitials;
        if (displayNameInitials == null) {
          sqlStatement.bindNull(6);
        } else {
          sqlStatement.bindString(6, displayNameInitials);
        }
        String displayName = entity.displayName;
        if (displayName == null) {
          sqlStatement.bindNull(7);
        } else {
          sqlStatement.bindString(7, displayName);
        }
        String color = entity.color;
        if (color == null) {
          sqlStatement.bindNull(8);
        } else {
          sqlStatement.bindString(8, color);
        }
        String visibilityName = entity.visibilityName;
        if (visibilityName == null) {
          sqlStatement.bindNull(9);
        } else {
          sqlStatement.bindString(9, visibilityName);
        }
        // Column 10 has no null branch: the result of imageUrlsToString is bound directly as a
        // string.
        sqlStatement.bindString(10, converters.imageUrlsToString(entity.imageUrls));
        String defaultLanguage = entity.defaultLanguage;
        if (defaultLanguage == null) {
          sqlStatement.bindNull(11);
        } else {
          sqlStatement.bindString(11, defaultLanguage);
        }
        String usedLanguage = entity.usedLanguage;
        if (usedLanguage == null) {
          sqlStatement.bindNull(12);
        } else {
          sqlStatement.bindString(12, usedLanguage);
        }
        Boolean deleted = entity.deleted;
        // Booleans map to integers: TRUE gives 1, FALSE gives 0 and null gives NULL. Columns 20,
        // 21, 22 and 25 repeat this pattern.
        Integer valueOf = deleted != null ? Integer.valueOf(deleted.booleanValue() ? 1 : 0) : null;
        if (valueOf == null) {
          sqlStatement.bindNull(13);
        } else {
          sqlStatement.bindLong(13, valueOf.intValue());
        }
        String name = entity.name;
        if (name == null) {
          sqlStatement.bindNull(14);
        } else {
          sqlStatement.bindString(14, name);
        }
        String place = entity.place;
        if (place == null) {
          sqlStatement.bindNull(15);
        } else {
          sqlStatement.bindString(15, place);
        }
        String description = entity.description;
        if (description == null) {
          sqlStatement.bindNull(16);
        } else {
          sqlStatement.bindString(16, description);
        }
        String startDate = entity.startDate;
        if (startDate == null) {
          sqlStatement.bindNull(17);
        } else {
          sqlStatement.bindString(17, startDate);
        }
        String endDate = entity.endDate;
        if (endDate == null) {
          sqlStatement.bindNull(18);
        } else {
          sqlStatement.bindString(18, endDate);
        }
        String timezone = entity.timezone;
        if (timezone == null) {
          sqlStatement.bindNull(19);
        } else {
          sqlStatement.bindString(19, timezone);
        }
        Boolean fullDay = entity.fullDay;
        Integer valueOf2 = fullDay != null ? Integer.valueOf(fullDay.booleanValue() ? 1 : 0) : null;
        if (valueOf2 == null) {
          sqlStatement.bindNull(20);
        } else {
          sqlStatement.bindLong(20, valueOf2.intValue());
        }
        Boolean showParticipants = entity.showParticipants;
        Integer valueOf3 = showParticipants != null ? Integer.valueOf(showParticipants.booleanValue() ? 1 : 0) : null;
        if (valueOf3 == null) {
          sqlStatement.bindNull(21);
        } else {
          sqlStatement.bindLong(21, valueOf3.intValue());
        }
        Boolean requestDefiniteAnswer = entity.requestDefiniteAnswer;
        Integer valueOf4 = requestDefiniteAnswer != null ? Integer.valueOf(requestDefiniteAnswer.booleanValue() ? 1 : 0) : null;
        if (valueOf4 == null) {
          sqlStatement.bindNull(22);
        } else {
          sqlStatement.bindLong(22, valueOf4.intValue());
        }
        // The getClass call only throws NullPointerException when converters is null. The status
        // enum is stored by name(), and a null status binds NULL.
        converters.getClass();
        EventStatus status = entity.status;
        String name2 = status != null ? status.name() : null;
        if (name2 == null) {
          sqlStatement.bindNull(23);
        } else {
          sqlStatement.bindString(23, name2);
        }
        Integer attendingCount = entity.attendingCount;
        if (attendingCount == null) {
          sqlStatement.bindNull(24);
        } else {
          // A count of 0 is bound as 0 and a missing count as NULL, so the two stay distinct.
          sqlStatement.bindLong(24, attendingCount.intValue());
        }
        Boolean public2 = entity.isPublic;
        Integer valueOf5 = public2 != null ? Integer.valueOf(public2.booleanValue() ? 1 : 0) : null;
        if (valueOf5 == null) {
          sqlStatement.bindNull(25);
        } else {
          sqlStatement.bindLong(25, valueOf5.intValue());
        }
        // Column 26, like column 10, has no null check: the JSON text from
        // limitedParticipantsAdapter is bound as it comes.
        sqlStatement.bindString(26, converters.limitedParticipantsAdapter.toJson(entity.limitedParticipants));
        ParticipationPermission participationPermission = entity.participationPermission;
        // The permission adapter is called only for a non-null value. A null value skips encoding
        // and binds NULL.
        String encodedPermission = participationPermission != null ? converters.participationPermissionAdapter.toJson(participationPermission) : null;
        if (encodedPermission == null) {
          sqlStatement.bindNull(27);
        } else {
          sqlStatement.bindString(27, encodedPermission);
        }
        // encodeHost receives the host even when the host is null. A null result binds NULL.
        String encodedHost = converters.encodeHost(entity.host);
        if (encodedHost == null) {
          sqlStatement.bindNull(28);
            return;
        } else {
          sqlStatement.bindString(28, encodedHost);
            return;
        }
      default:
        // A null prevPage or nextPage binds NULL, so a missing page stays distinct from page 0.
        EventRemoteKeys entity2 = (EventRemoteKeys) entityObject;
        String id = entity2.id;
        if (id == null) {
          sqlStatement.bindNull(1);
        } else {
          sqlStatement.bindString(1, id);
        }
        Integer prevPage = entity2.prevPage;
        if (prevPage == null) {
          sqlStatement.bindNull(2);
        } else {
          sqlStatement.bindLong(2, prevPage.intValue());
        }
        Integer nextPage = entity2.nextPage;
        if (nextPage == null) {
          sqlStatement.bindNull(3);
            return;
        } else {
          sqlStatement.bindLong(3, nextPage.intValue());
            return;
        }
    }
  }
}
