// Part of the stand-in for libGDX's Android backend: a GL20 with no GPU behind it. Every call returns
// its type's default, object ids count from 1, and compile, link, validate and framebuffer status
// queries answer success, so textures, batches, meshes and shaders can be built and used.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

final class ProxyGL20 {
    private ProxyGL20() {}

    static GL20 create() {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            if (method.getDeclaringClass() == Object.class) {
                if (name.equals("equals")) return proxy == args[0];
                return name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "ProxyGL20";
            }
            if (name.startsWith("glGen") && !name.equals("glGenerateMipmap") || name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                if (type == int.class) return ids.incrementAndGet();
                IntBuffer out = (IntBuffer) args[1];
                for (int i = 0, n = (Integer) args[0]; i < n; i++) out.put(out.position() + i, ids.incrementAndGet());
                return null;
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && isStatus((Integer) args[1])) {
                IntBuffer out = (IntBuffer) args[2];
                out.put(out.position(), GL20.GL_TRUE);
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (type == String.class) return "";
            if (type == int.class) return 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            return null;
        });
    }

    private static boolean isStatus(int pname) {
        return pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS;
    }
}
