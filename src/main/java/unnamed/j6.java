/*
 * Picks HORIZONTAL_DIMENSION for an n6 run and VERTICAL_DIMENSION otherwise. c keeps only its
 * first value: it stores the value in g, sets j, and calls a on each element of k.
 */
package unnamed;

public class j6 extends i6 {
    public int m;

    public j6(r6 run) {
        super(run);
        if (run instanceof n6) {
            this.e = i6.a.HORIZONTAL_DIMENSION;
        } else {
            this.e = i6.a.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void c(int value) {
        if (this.j) {
            return;
        }
        this.j = true;
        this.g = value;
        for (g6 next : this.k) {
            next.a(next);
        }
    }
}
