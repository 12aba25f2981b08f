/*
 * Exposes one shared a_2 instance, created when this class is first initialized.
 */
package app.holders;

import app.holders.a_2;

public final class Instances {
    public static final a_2 instance = new a_2();
}
