package dev.pages.balance_keeper.twa;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public final class MainActivity$$ExternalSyntheticBackport0 {
}
