package btok.business.provider.enums;

/**
 * What happened to a group, as reported to the server.
 */
public enum GroupEvent {
    Join, Exit, Create, Update
}
