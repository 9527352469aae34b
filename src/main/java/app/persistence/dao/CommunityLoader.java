/*
 * Runs a held Room query and maps the first result row, if there is one, into a Community, or
 * yields null. call() always goes to readCommunity. readCommunity opens a cursor on the DAO's
 * database, resolves all 25 columns by name, and decodes the structured columns with the DAO's
 * converters. It then closes the cursor. The kind field controls only when the query is given back
 * to Room: directly after the read for any kind other than 0 and 1, or from finalize for kinds 0
 * and 1. The DAO's database and converters fields must be set before call() runs.
 */
package app.persistence.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import app.prefs.Converters;

import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable that reads at most one Community row from the held query. kind changes only when
 * query.release() is called. Kinds 0 and 1 leave that call to finalize. Any other kind calls it right
 * after the cursor closes.
 */
public final class CommunityLoader implements Callable {
    /**
     * Fixed at construction. It selects the switch branch in readCommunity and in finalize; 0 and
     * 1 behave alike, and every other value takes the default path.
     */
    public final int kind;
    /**
     * Supplies both the database the query runs on and the Converters instance used to decode
     * list, object and enum columns.
     */
    public final CommunityDao dao;
    /**
     * Held for the loader's lifetime, and released either at the end of the default branch of
     * readCommunity or in finalize for kinds 0 and 1.
     */
    public final RoomSQLiteQuery query;

    public CommunityLoader(CommunityDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns a new Community built from the first row, or null when the query yields no rows. Any
     * exception from a column lookup or a converter propagates after the cursor is closed.
     */
    public final Community readCommunity() {
        Community community = null;
        switch (this.kind) {
            case 0: {
                Converters converters = this.dao.converters;
                // false asks Room not to copy the cursor into memory, and null means no
                // cancellation signal, so the returned cursor reads the database directly until
                // closed.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    // Each lookup throws IllegalArgumentException if the result has no column of
                    // that name. All 25 are resolved before the row is read, so a query missing
                    // any column fails before any value is decoded.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                    int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
                    int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
                    int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
                    int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
                    // Only the first row is used. If the query matches several, the rest are
                    // ignored, and with zero rows community stays null.
                    if (cursor.moveToFirst()) {
                        // The isNull check comes first so that an SQL NULL becomes Java null
                        // rather than whatever the cursor would give for a missing string.
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        // Time-like columns are boxed as Long so NULL survives as null instead of
                        // collapsing to 0.
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        // published keeps three states: NULL gives null, 0 gives false, and any
                        // other integer, for example 2, gives true.
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        // Structured columns are stored as text and decoded by the DAO's
                        // Converters; a NULL column is passed to the converter as a null argument.
                        ArrayList categories = converters.toCategories(cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex));
                        ImageUrls imageUrls = converters.toImageUrls(cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        // Membership status and local type use static Converters methods, unlike
                        // the list and object columns, which use the instance.
                        MembershipStatus membershipStatus = Converters.toMembershipStatus(cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex));
                        // Read with no isNull check into a primitive boolean, so this column and
                        // subscribed always produce true or false, with nonzero meaning true.
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        ArrayList appNavigation = converters.toAppNavigation(cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex));
                        ArrayList topApps = converters.toTopApps(cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex));
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        // memberCount is a primitive int with no null check, so it is never null
                        // on the Community.
                        int memberCount = cursor.getInt(memberCountIndex);
                        PermissionsResponse permissions = converters.toPermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        CommunityLocalType localType = Converters.toCommunityLocalType(cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex));
                        // Arguments are positional, so their order must match the Community
                        // constructor exactly; two adjacent String or Long fields swapped here
                        // would compile and silently mix values.
                        community = new Community(id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, localType);
                    }
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or converter
                    // throws.
                    cursor.close();
                }
                // Null here means the query matched no row. The query itself is still held until
                // finalize runs.
                return community;
            }
            // Reads exactly as case 0 does. Kinds differ only in where query.release() is called, so
            // column changes must be made in all three branches.
            case 1: {
                Converters converters = this.dao.converters;
                // Opens a fresh cursor each time, so repeated calls on a kind 1 loader each re-run
                // the query.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                    int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
                    int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
                    int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
                    int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
                    // With no rows, moveToFirst returns false and the method returns null, the
                    // same as kind 0.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        ArrayList categories = converters.toCategories(cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex));
                        ImageUrls imageUrls = converters.toImageUrls(cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        MembershipStatus membershipStatus = Converters.toMembershipStatus(cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex));
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        ArrayList appNavigation = converters.toAppNavigation(cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex));
                        ArrayList topApps = converters.toTopApps(cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex));
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        PermissionsResponse permissions = converters.toPermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        CommunityLocalType localType = Converters.toCommunityLocalType(cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex));
                        // Same positional argument order as kind 0; any change to Community's
                        // constructor must be mirrored here too.
                        community = new Community(id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, localType);
                    }
                } finally {
                    // For this kind, query.release() is not called here but from finalize.
                    cursor.close();
                }
                // Returns the mapped row, or null if the query produced nothing.
                return community;
            }
            // Same row mapping as kinds 0 and 1. This branch also calls query.release() once the cursor
            // is closed.
            default: {
                Converters converters = this.dao.converters;
                // Same uncopied, uncancellable cursor as the other branches, run on the same held
                // query.
                Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int slugIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slug");
                    int typeNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
                    int createdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created");
                    int displayNameInitialsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayNameInitials");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                    int modifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modified");
                    int publishDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int usedLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "usedLanguage");
                    int defaultLanguageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "defaultLanguage");
                    int publishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published");
                    int categoriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "categories");
                    int imageUrlsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrls");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int membershipStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "membershipStatus");
                    int communityIsPublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "communityIsPublic");
                    int appNavigationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appNavigation");
                    int topAppsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "topApps");
                    int subscribedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
                    int memberCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "memberCount");
                    int permissionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "permissions");
                    int localTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localType");
                    // Only the first row is mapped, exactly as in the other two branches.
                    if (cursor.moveToFirst()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String slug = cursor.isNull(slugIndex) ? null : cursor.getString(slugIndex);
                        String typeName = cursor.isNull(typeNameIndex) ? null : cursor.getString(typeNameIndex);
                        Long created = cursor.isNull(createdIndex) ? null : Long.valueOf(cursor.getLong(createdIndex));
                        String displayNameInitials = cursor.isNull(displayNameInitialsIndex) ? null : cursor.getString(displayNameInitialsIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        String color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                        Long modified = cursor.isNull(modifiedIndex) ? null : Long.valueOf(cursor.getLong(modifiedIndex));
                        Long publishDate = cursor.isNull(publishDateIndex) ? null : Long.valueOf(cursor.getLong(publishDateIndex));
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        String usedLanguage = cursor.isNull(usedLanguageIndex) ? null : cursor.getString(usedLanguageIndex);
                        String defaultLanguage = cursor.isNull(defaultLanguageIndex) ? null : cursor.getString(defaultLanguageIndex);
                        Integer publishedValue = cursor.isNull(publishedIndex) ? null : Integer.valueOf(cursor.getInt(publishedIndex));
                        Boolean published = publishedValue == null ? null : Boolean.valueOf(publishedValue.intValue() != 0);
                        ArrayList categories = converters.toCategories(cursor.isNull(categoriesIndex) ? null : cursor.getString(categoriesIndex));
                        ImageUrls imageUrls = converters.toImageUrls(cursor.isNull(imageUrlsIndex) ? null : cursor.getString(imageUrlsIndex));
                        String visibility = cursor.isNull(visibilityIndex) ? null : cursor.getString(visibilityIndex);
                        MembershipStatus membershipStatus = Converters.toMembershipStatus(cursor.isNull(membershipStatusIndex) ? null : cursor.getString(membershipStatusIndex));
                        boolean communityIsPublic = cursor.getInt(communityIsPublicIndex) != 0;
                        ArrayList appNavigation = converters.toAppNavigation(cursor.isNull(appNavigationIndex) ? null : cursor.getString(appNavigationIndex));
                        ArrayList topApps = converters.toTopApps(cursor.isNull(topAppsIndex) ? null : cursor.getString(topAppsIndex));
                        boolean subscribed = cursor.getInt(subscribedIndex) != 0;
                        int memberCount = cursor.getInt(memberCountIndex);
                        PermissionsResponse permissions = converters.toPermissions(cursor.isNull(permissionsIndex) ? null : cursor.getString(permissionsIndex));
                        CommunityLocalType localType = Converters.toCommunityLocalType(cursor.isNull(localTypeIndex) ? null : cursor.getString(localTypeIndex));
                        // Positional arguments again; this is the third copy that must match
                        // Community's constructor.
                        community = new Community(id, slug, typeName, created, displayNameInitials, displayName, color, modified, publishDate, name, description, usedLanguage, defaultLanguage, published, categories, imageUrls, visibility, membershipStatus, communityIsPublic, appNavigation, topApps, subscribed, memberCount, permissions, localType);
                    }
                } finally {
                    cursor.close();
                    // Release runs only after close, so the query is not handed back while its
                    // cursor is still open. RoomSQLiteQuery.release returns the object to Room's
                    // shared pool for reuse. The loader still holds the reference, so this branch
                    // relies on readCommunity running only once per loader.
                    this.query.release();
                }
                // Returned after the finally block has closed the cursor and released the query,
                // whether or not a row was found.
                return community;
            }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Each kind leads to the same readCommunity, which holds the real per-kind difference. The
        // result is a Community or null.
        switch (this.kind) {
            case 0:
                return readCommunity();
            case 1:
                return readCommunity();
            default:
                return readCommunity();
        }
    }

    /**
     * Kinds 0 and 1 call query.release() here, so that call happens only when the object is collected.
     * They return without calling super.finalize. Any other kind has already called m0() in
     * readCommunity.
     */
    @Override
    public final void finalize() throws Throwable {
        // Because kinds 0 and 1 release their query only here, it stays valid for any number of
        // call() runs until the loader is collected.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                // For the default kinds the query was already released in readCommunity, so
                // releasing it again here would hand a pooled object back twice.
                super.finalize();
                return;
        }
    }
}
