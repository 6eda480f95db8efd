/*
 * Declares an empty class with no fields or members.
 */
package btok.business.provider.model

class HotListEntity
