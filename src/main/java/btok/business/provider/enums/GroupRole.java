package btok.business.provider.enums;

/**
 * The user's role in a group.
 */
public enum GroupRole {
    User, Owner, Admin
}
