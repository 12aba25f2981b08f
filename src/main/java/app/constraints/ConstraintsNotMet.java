package app.constraints;

import androidx.work.G_2;

public final class ConstraintsNotMet extends ConstraintsState {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ConstraintsNotMet)) {
                return false;
            }
            ConstraintsNotMet constraintsNotMet = (ConstraintsNotMet) obj;
            if (this.reason != constraintsNotMet.reason) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.reason;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConstraintsNotMet(reason=");
        return G_2.i(sb, this.reason, ')');
    }
}
