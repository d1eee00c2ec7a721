/*
 * Supplies a metrics dimension named CollectionSelection. Its value is the label CollectionNames
 * derives from a response, computed once in the constructor. Equality and the hash use only that
 * label, so dimensions built from different responses with the same label are equal. canEqual lets
 * a subclass refuse equality with the base class.
 */
package app.metrics2;

import app.account.CollectionsResponse2;
import app.collection.CollectionNames;

public class CollectionDimension implements ProviderInfo {
  private final String value;

  public CollectionDimension(CollectionsResponse2 collection) {
    // Passes false for empty, so the non-empty label variants are used.
    this(collection, false);
  }

  @Override
  public String getName() {
    return value;
  }

  @Override
  public String getTypeName() {
    return "CollectionSelection";
  }

  protected boolean canEqual(Object other) {
    return other instanceof CollectionDimension;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CollectionDimension)) return false;
    CollectionDimension other = (CollectionDimension) o;
    if (!other.canEqual((Object) this)) return false;
    Object this$value = this.getName();
    Object other$value = other.getName();
    if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
    return true;
  }

  public int hashCode() {
    int PRIME = 59 ;
    int result = 1;
    Object $value = this.getName();
    // Worked example: a null label gives 1 * 59 + 43 = 102, and any other label gives 59 plus the
    // label's hash.
    result = result * PRIME + ($value == null ? 43 : $value.hashCode());
    return result;
  }

  public CollectionDimension(CollectionsResponse2 collection, boolean empty) {
    value = new CollectionNames().describe(collection, empty);
  }

}
