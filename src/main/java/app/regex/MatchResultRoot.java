package app.regex;

/**
 * Root of the match-result class chain (AbstractMatchResult, BaseMatchResult, CoreMatchResult,
 * FinalMatchResult). No caller uses a member of it, so it declares none.
 */
public abstract class MatchResultRoot {
}
