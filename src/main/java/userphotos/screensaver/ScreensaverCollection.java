/*
 * Immutable value describing one screensaver collection, with Jackson property names fixed to
 * name, id, type and count. Equality and hashing cover all four fields and use the canEqual
 * pattern, so a subclass can refuse equality in both directions.
 */
package userphotos.screensaver;

import com.fasterxml.jackson.annotation.JsonProperty;

import app.account.Collection2;
import app.account.Collection2.CollectionType;

public class ScreensaverCollection implements Collection2 {
    @JsonProperty("name")
    private final String name;
  
    @JsonProperty("id")
    private final String id;
  
    @JsonProperty("type")
    private final CollectionType type;
  
    @JsonProperty("count")
    private final int count;
  
    public ScreensaverCollection(String name, String id, CollectionType type, int count) {
      this.name = name;
      this.id = id;
      this.type = type;
      this.count = count;
    }
  
    /**
     * equals asks the other object's canEqual, so a subclass that overrides it to require its own
     * type is never equal to a plain instance, whichever side calls.
     */
    protected boolean canEqual(Object other) {
      return other instanceof ScreensaverCollection;
    }
  
    @Override
    public String getId() {
      return this.id;
    }
  
    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true; 
      if (!(o instanceof ScreensaverCollection))
        return false; 
      ScreensaverCollection other = (ScreensaverCollection)o;
      if (!other.canEqual(this))
        return false; 
      Object this$name = getName(), other$name = other.getName();
      if ((this$name == null) ? (other$name != null) : !this$name.equals(other$name))
        return false; 
      Object this$id = getId(), other$id = other.getId();
      if ((this$id == null) ? (other$id != null) : !this$id.equals(other$id))
        return false; 
      Object this$type = getType(), other$type = other.getType();
      // Count is compared too, so two entries with the same id but counts 0 and 5 are not equal.
      return ((this$type == null) ? (other$type != null) : !this$type.equals(other$type)) ? false : ((getCount() != other.getCount()) ? false : true);
    }
  
    @Override
    public String getName() {
      return this.name;
    }
  
    @Override
    public CollectionType getType() {
      return this.type;
    }
  
    public int getCount() {
      return this.count;
    }
  
    @Override
    public int hashCode() {
      // Each field folds in with multiplier 59, and null maps to 43; count is added last, so two
      // otherwise equal instances with counts 0 and 5 hash exactly 5 apart.
      int result = 1;
      Object $name = getName();
      result = result * 59 + (($name == null) ? 43 : $name.hashCode());
      Object $id = getId();
      result = result * 59 + (($id == null) ? 43 : $id.hashCode());
      Object $type = getType();
      result = result * 59 + (($type == null) ? 43 : $type.hashCode());
      return result * 59 + getCount();
    }
  
    @Override
    public String toString() {
      // The printed label differs from the class name.
      return "UserContentScreensaverCollection(name=" + getName() + ", id=" + getId() + ", type=" + getType() + ", count=" + getCount() + ")";
    }
}
