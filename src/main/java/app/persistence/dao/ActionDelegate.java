/*
 * Adapts a SyncController into a Kotlin one-argument function that takes a ViewEvent. The kind
 * fixed at construction picks which controller handler each call reaches.
 */
package app.persistence.dao;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.ViewEvent;

public final class ActionDelegate implements Function1 {
    public final int kind;
    public final SyncController controller;

    public ActionDelegate(SyncController syncController, int kind) {
        this.kind = kind;
        this.controller = syncController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        SyncController syncController = this.controller;
        // Kind 0 goes to onPrimaryEvent and every other value to onSecondaryEvent. The argument is
        // cast, so a value that is not a ViewEvent throws ClassCastException.
        switch (kind) {
            case 0:
                Unit unit = Unit.INSTANCE;
                syncController.onPrimaryEvent((ViewEvent) obj);
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                syncController.onSecondaryEvent((ViewEvent) obj);
                return unit2;
        }
    }
}
