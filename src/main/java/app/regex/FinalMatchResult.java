/*
 * Empty abstract subclass of CoreMatchResult, inheriting everything through the chain.
 */
package app.regex;

public abstract class FinalMatchResult extends CoreMatchResult {
}
