/*
 * Holds an index, two long bounds, a scale, two callbacks and a count for a suspended call.
 * invokeSuspend stores the result, sets label's sign bit and calls ff.l_2.d0 with zeros, nulls and
 * this object.
 */
package app.sync;

public final class MetricRangeContinuation extends sq.d_2 {
    public int index;
    public long from;
    public long to;
    public double scale;
    public zq.k_2 onStart;
    public zq.k_2 onEnd;
    public Object result;
    public int count;
    public int label;

    public MetricRangeContinuation(qq.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ff.l_2.d0(0, 0L, 0L, 0.0d, null, null, this);
    }
}
