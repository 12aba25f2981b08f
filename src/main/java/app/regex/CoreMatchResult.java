/*
 * Abstract link between BaseMatchResult and FinalMatchResult, declaring no members.
 */
package app.regex;

public abstract class CoreMatchResult extends BaseMatchResult {
}
