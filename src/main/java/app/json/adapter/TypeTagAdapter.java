/*
 * Gson adapter that tags each serialized JSON object with its runtime class name. On reading, it
 * converts the tag back to a class name, loads that class and lets Gson deserialize into it.
 * Serialization uses the object's runtime class rather than the declared type, so subclasses keep
 * their own fields.
 */
package app.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes the concrete class of a serialized object into a "__type" property and reads that
 * property back to choose the class when deserializing. In the stored name the last '.' of the
 * class name is replaced by '#'.
 */
public class TypeTagAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement adapterTypeInfo, Type type, JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object with a string __type member.
        String typeName = adapterTypeInfo.getAsJsonObject().get("__type").getAsString();
        try {
            Class<?> c = Class.forName(toClassName(typeName));
            return context.deserialize(adapterTypeInfo, c);
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement adapterTypeInfo = context.serialize(src, src.getClass());
        if (adapterTypeInfo.isJsonObject()) {
            // Arrays and primitives are written without a tag.
            adapterTypeInfo.getAsJsonObject().addProperty("__type", toTypeName(src.getClass().getName()));
        }
        return adapterTypeInfo;
    }

    private String toClassName(String typeName) {
        if (!typeName.contains("#")) {
            return typeName;
        }
        int index = typeName.lastIndexOf("#");
        // For example, app.animation#Vector3 becomes app.animation.Vector3; only the last '#' is
        // converted, and a name without '#' passes through unchanged.
        return typeName.substring(0, index) + "." + typeName.substring(index + 1);
    }

    private String toTypeName(String className) {
        if (!className.contains(".")) {
            return className;
        }
        int index = className.lastIndexOf(".");
        return className.substring(0, index) + "#" + className.substring(index + 1);
    }

}
