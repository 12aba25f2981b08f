/*
 * Empty abstract layer in the match-result chain above MatchResultRoot.
 */
package app.regex;

public abstract class AbstractMatchResult extends MatchResultRoot {
}
