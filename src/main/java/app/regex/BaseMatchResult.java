/*
 * Empty abstract subclass of AbstractMatchResult that declares no members.
 */
package app.regex;

public abstract class BaseMatchResult extends AbstractMatchResult {
}
