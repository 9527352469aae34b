/*
 * No-argument callback that calls m() on its captured target. Both switch branches make the same
 * call, so kind has no effect on the outcome.
 */
package app.kudos.ui;

public final class RefreshLambda implements zq.a_2 {
    public final int kind;
    public final u8.c0_2 target;

    public RefreshLambda(u8.c0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        lq.t0_2 unit = lq.t0_2.a;
        int i = kind;
        u8.n_2 refreshTarget = target;
        switch (i) {
            case 0:
                refreshTarget.m();
                return unit;
            default:
                refreshTarget.m();
                return unit;
        }
    }
}
