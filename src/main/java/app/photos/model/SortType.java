/*
 * Lists the sort orders a collection query can use, each created with a sort expression string.
 */
package app.photos.model;

public enum SortType {
    CONTENT_DATE_ASC("[\"contentProperties.contentDate ASC\"]"),
    CONTENT_DATE_DESC("[\"contentProperties.contentDate DESC\"]"),
    CREATED_DATE_ASC("[\"createdDate ASC\"]"),
    CREATED_DATE_DESC("[\"createdDate DESC\"]"),
    GROUPS_MODIFIED_DATE_ASC("[\"groupPermissions.groupModifiedDate ASC\"]"),
    GROUPS_MODIFIED_DATE_DESC("[\"groupPermissions.groupModifiedDate DESC\"]"),
    /**
     * This is the only entry whose string is a bare keyword rather than a bracketed
     * field-and-direction list.
     */
    GROUPS_COLLECTION_MODIFIED_DATE("MODIFIEDDATE");

    SortType(String fieldName) {
    }
}
