package app.json.adapter;

import f.d.c.j_2;
import f.d.c.k_2;
import f.d.c.l_2;
import f.d.c.p;
import f.d.c.r;
import f.d.c.s;

import java.lang.reflect.Type;

/**
 * Writes the concrete class of a serialized object into a "__type" property and reads that
 * property back to choose the class when deserializing. In the stored name the last '.' of the
 * class name is replaced by '#'.
 */
public class TypeTagAdapter implements s<Object>, k_2<Object> {

    @Override
    public Object a(l_2 adapterTypeInfo, Type type, j_2 context) throws p {
        String typeName = adapterTypeInfo.b().a("__type").d();
        try {
            Class<?> c = Class.forName(toClassName(typeName));
            return context.a(adapterTypeInfo, c);
        } catch (ClassNotFoundException e) {
            throw new p(e);
        }
    }

    @Override
    public l_2 a(Object src, Type typeOfSrc, r context) {
        l_2 adapterTypeInfo = context.a(src, src.getClass());
        if (adapterTypeInfo.g()) {
            adapterTypeInfo.b().a("__type", toTypeName(src.getClass().getName()));
        }
        return adapterTypeInfo;
    }

    private String toClassName(String typeName) {
        if (!typeName.contains("#")) {
            return typeName;
        }
        int index = typeName.lastIndexOf("#");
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
