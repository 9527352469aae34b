/*
 * Holds a current value, two long bounds, a scale, three callbacks and a count. invokeSuspend
 * stores the result, sets label's sign bit and calls ff.l_2.e0 with zeros, nulls and this object.
 */
package app.sync;

public final class MetricSeriesContinuation extends sq.d_2 {
    public int _current;
    public long from;
    public long to;
    public double scale;
    public zq.k_2 onStart;
    public zq.k_2 onEnd;
    public zq.k_2 onFinish;
    public int count;
    public Object result;
    public int label;

    public MetricSeriesContinuation(qq.e_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ff.l_2.e0(0, 0L, 0L, 0.0d, null, null, null, this);
    }
}
