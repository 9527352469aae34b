/*
 * Builds a map from string keys to enum constants, choosing the enum by a type code: 1 selects
 * StoryPostType, 2 selects LoadDirection, and anything else selects PushType. Each constant is put
 * under its key field, in declaration order, into a LinkedHashMap. That map is then copied into a
 * KeyedTypeMap, which as a HashMap does not keep the insertion order. If two constants share a
 * key, the later one replaces the earlier.
 */
package app.push;

import java.util.LinkedHashMap;

import app.sync.LoadDirection;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class NotificationTypeRegistry {
    public final KeyedTypeMap typeMap;

    // Any type other than 1 or 2 falls back to 0.
    public NotificationTypeRegistry(int type, int unused) {
        this(type == 1 ? 1 : type == 2 ? 2 : 0);
    }

    public NotificationTypeRegistry(int type) {
        KeyedTypeMap some;
        int i = 0;
        if (type == 1) {
            StoryPostType[] storyPostTypeArrValues = StoryPostType.values();
            // The capacity is mapCapacity of the value count, raised to at least 16, so the map
            // need not resize while it is filled.
            LinkedHashMap linkedHashMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(storyPostTypeArrValues.length), 16));
            int length = storyPostTypeArrValues.length;
            while (i < length) {
                StoryPostType storyPostType = storyPostTypeArrValues[i];
                // Every entry is written under its own key, so each StoryPostType constant can be
                // looked up.
                linkedHashMap.put(storyPostType.key, storyPostType);
                i++;
            }
            some = new KeyedTypeMap(linkedHashMap);
        } else if (type != 2) {
            PushType[] pushTypeArrValues = PushType.values();
            LinkedHashMap linkedHashMap2 = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(pushTypeArrValues.length), 16));
            int length2 = pushTypeArrValues.length;
            while (i < length2) {
                PushType pushType = pushTypeArrValues[i];
                linkedHashMap2.put(pushType.key, pushType);
                i++;
            }
            some = new KeyedTypeMap(linkedHashMap2);
        } else {
            LoadDirection[] loadDirectionArrValues = LoadDirection.values();
            LinkedHashMap linkedHashMap3 = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(loadDirectionArrValues.length), 16));
            int length3 = loadDirectionArrValues.length;
            while (i < length3) {
                LoadDirection loadDirection = loadDirectionArrValues[i];
                linkedHashMap3.put(loadDirection.key, loadDirection);
                i++;
            }
            some = new KeyedTypeMap(linkedHashMap3);
        }
        this.typeMap = some;
    }
}
