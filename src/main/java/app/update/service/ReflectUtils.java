/*
 * Static helpers for reflection, component enabling and binary patching. Field and method lookups
 * start at a class and climb its superclass chain, make the member accessible, and throw bi when
 * nothing matches; the invoke helpers wrap any invocation failure in bi as well. applyPatch reads
 * a diff stream opcode by opcode, sending literal bytes through copyBytes and ranges of the old
 * input through copyFromSource; both share one 16384-byte buffer and refuse any copy larger than
 * the output still allows. ensureComponentEnabled turns a component on unless its current state
 * already counts as enabled.
 */
package app.update.service;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.play.core.internal.bi;
import com.google.android.play.core.internal.bq;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

public final class ReflectUtils {

    /**
     * Throws IllegalStateException naming the type when reference is null; for a type without a
     * canonical name, such as an anonymous class, the message reads "null must be set".
     */
    public static <T> void checkNotNull(T reference, Class<T> type) {
        if (reference != null) {
            return;
        }
        String canonicalName = type.getCanonicalName();
        throw new IllegalStateException(String.valueOf(canonicalName).concat(" must be set"));
    }

    /**
     * The method is found on target's runtime class by the declared p0Type, not by p0's runtime
     * class, so p0Type must match the parameter type exactly. Lookup failures escape unwrapped;
     * failures from invoke or the cast are wrapped in bi. For a primitive result, returnType must
     * be the wrapper class, because int.class cannot cast a boxed Integer.
     */
    public static <R, P0> R invokeMethod(Object target, String methodName, Class<R> returnType, Class<P0> p0Type, P0 p0) {

        Method method = findMethodOf(target,methodName,p0Type);

        try {
            return returnType.cast(method.invoke(target, p0));
        } catch (Exception e) {
            throw new bi(String.format("Failed to invoke method %s on an object of type %s", new Object[]{methodName, target.getClass()}), e);
        }
    }

    /**
     * Three-argument form of invokeMethod with the same lookup and wrapping rules.
     */
    public static <R, P0, P1, P2> R invokeMethod3(Object target, String methodName, Class<R> returnType, Class<P0> p0Type, P0 p0, Class<P1> p1Type, P1 p1, Class<P2> p2Type, P2 p2) {

        Method method = findMethodOf(target,methodName,p0Type,p1Type,p2Type);

        try {
            return returnType.cast(method.invoke(target, p0, p1, p2));
        } catch (Exception e) {
            throw new bi(String.format("Failed to invoke method %s on an object of type %s", new Object[]{methodName, target.getClass()}), e);
        }
    }

    /**
     * Uses the no-argument constructor even when it is private; a missing constructor or one that
     * throws both surface as bi.
     */
    public static <R> R newInstance(Class<R> clazz) {
        try {
            Constructor<R> declaredConstructor = clazz.getDeclaredConstructor();
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            return declaredConstructor.newInstance();
        } catch (Exception e) {
            throw new bi(String.format("Failed to invoke default constructor on class %s", new Object[]{clazz.getName()}), e);
        }
    }

    /**
     * The field lookup runs immediately, so an unknown field name throws bi here rather than when
     * the accessor is used.
     */
    public static <T> FieldAccessor<T> accessField(Object target, String fieldName, Class<T> fieldType) {
        return new FieldAccessor<>(target, findField(target, fieldName), fieldType);
    }

    /**
     * Calls the static method named isDexOptNeeded on clazz with one argument; the receiver is
     * null, so an instance method with that signature fails inside invoke and is wrapped in bi.
     */
    public static <R, P0> R invokeStatic(Class clazz, Class<R> returnType, Class<P0> p0Type, P0 p0) {

        Method method = findMethod(clazz,"isDexOptNeeded",p0Type);

        try {
            return returnType.cast(method.invoke(null, p0));
        } catch (Exception e) {
            throw new bi(String.format("Failed to invoke static method %s on type %s", "isDexOptNeeded", clazz), e);
        }
    }

    /**
     * Same lookup as accessField but builds the accessor through its four-argument constructor,
     * passing null last, and returns a raw FieldAccessor.
     */
    public static <T> FieldAccessor accessFieldUnchecked(Object target, String fieldName, Class<T> fieldType) {
        Field findField = findField(target, fieldName);
        return new FieldAccessor(target, findField, fieldType, null);
    }

    /**
     * Two-argument static counterpart of invokeStatic, fixed to the method named optimizedPathFor.
     */
    public static <R, P0, P1> R invokeStaticTwoArgs(Class clazz, Class<R> returnType, Class<P0> p0Type, P0 p0, Class<P1> p1Type, P1 p1) {

        Method method = findMethod(clazz,"optimizedPathFor",p0Type,p1Type);

        try {
            return returnType.cast(method.invoke(null, p0, p1));
        } catch (Exception e) {
            throw new bi(String.format("Failed to invoke static method %s on type %s", "optimizedPathFor", clazz), e);
        }
    }

    public static void ensureComponentEnabled(PackageManager packageManager, ComponentName componentName, int flags) {

        int settingEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
        // State 1 (explicitly enabled) returns at once; state 2 (explicitly disabled) skips
        // straight to enabling; any other state, such as the default, is resolved from the package
        // info, so a component enabled there is left alone.
        if (settingEnabledSetting != 1) {
            if (settingEnabledSetting != 2) {
                String packageName = componentName.getPackageName();
                String className = componentName.getClassName();
                ComponentInfo componentInfo = null;
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, flags | 512);
                    // Searches activities, then services, then providers for the first entry whose
                    // name equals className; arrays the package info leaves null are skipped.
                    ComponentInfo[][] componentInfoSets = new ComponentInfo[][]{packageInfo.activities, packageInfo.services, packageInfo.providers};
                    for (ComponentInfo[] infos : componentInfoSets) {
                        if (infos != null) {
                            for (ComponentInfo info : infos) {
                                if (info.name.equals(className)) {
                                    componentInfo = info;
                                    break;
                                }
                            }
                            if (componentInfo != null) {
                                break;
                            }
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // An unknown package is handled like a component that is not enabled.
                }
                // A component not found, or found but reported disabled, falls through to be
                // enabled.
                if (componentInfo != null && componentInfo.isEnabled()) {
                    return;
                }
            }
            // Sets state 1 with flag 1, the enabled state with the don't-kill-app flag.
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
        }
    }



    /**
     * Throws NullPointerException with no message when checkme is null.
     */
    public static <T> void requireNonNull(T checkme) {
        Objects.requireNonNull(checkme);
    }



    /**
     * Same check, with a fixed message about returning null from a provider method.
     */
    public static <T> void requireNonNullReturn(T reference) {
        Objects.requireNonNull(reference, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Applies a diff to oldInput, writing at most outputSize bytes to newOutput. After a magic int
     * and a version byte, each opcode byte selects a literal copy from the diff or a copy of an
     * offset/length range from oldInput; opcode 249, for example, takes a two-byte unsigned offset
     * and a one-byte length. Reaching the end of the diff before opcode 0 is an error.
     */
    public static void applyPatch(
            Source oldInput, InputStream diffStream, OutputStream newOutput, long outputSize)
            throws IOException {
        byte[] copyBuffer = new byte[16384];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(diffStream, 4096);
        DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);
        long written = 0;
        int readInt = dataInputStream.readInt();
        // Any other leading int is rejected with its value shown in hex; the version byte that
        // follows must be 4.
        if (readInt == -771763713) {
            int read = dataInputStream.read();
            if (read == 4) {
                try {
                    while (true) {
                        // Recomputed per opcode so each copy is checked against what is left: with
                        // outputSize 100 and 60 already written, a 50-byte copy fails with Output
                        // length overrun.
                        long outputRemaining = outputSize - written;
                        int opcode = dataInputStream.read();
                        if (opcode == -1) {
                            throw new IOException("Patch file overrun");
                        }
                        // 0 ends the patch, 247/248 and small values copy literal bytes, 249-255 copy from the old input.
                        int copyLength = 0;
                        switch (opcode) {
                            case 0:
                                return;
                            case 247:
                                copyLength = dataInputStream.readUnsignedShort();
                                copyBytes(copyBuffer, dataInputStream, newOutput, copyLength, outputRemaining);
                                break;
                            case 248:
                                copyLength = dataInputStream.readInt();
                                copyBytes(copyBuffer, dataInputStream, newOutput, copyLength, outputRemaining);
                                break;
                            case 249:
                                long shortOffset = (long) dataInputStream.readUnsignedShort();
                                int shortOffsetLength = dataInputStream.read();
                                // read returns -1 at end of stream instead of throwing, so the
                                // one-byte length needs this explicit check; the multi-byte reads
                                // throw EOFException themselves.
                                if (shortOffsetLength != -1) {
                                    copyLength = shortOffsetLength;
                                    copyFromSource(copyBuffer, oldInput, newOutput, shortOffset, copyLength, outputRemaining);
                                } else {
                                    throw new IOException("Unexpected end of patch");
                                }
                                break;
                            case 250:
                                long shortOffsetShortLength = (long) dataInputStream.readUnsignedShort();
                                copyLength = dataInputStream.readUnsignedShort();
                                copyFromSource(copyBuffer, oldInput, newOutput, shortOffsetShortLength, copyLength, outputRemaining);
                                break;
                            case 251:
                                long shortOffsetIntLength = (long) dataInputStream.readUnsignedShort();
                                copyLength = dataInputStream.readInt();
                                copyFromSource(copyBuffer, oldInput, newOutput, shortOffsetIntLength, copyLength, outputRemaining);
                                break;
                            case 252:
                                // A four-byte offset with its top bit set reads as negative and is
                                // rejected by copyFromSource; only opcode 255 carries a long
                                // offset.
                                long intOffset = (long) dataInputStream.readInt();
                                int intOffsetLength = dataInputStream.read();
                                if (intOffsetLength != -1) {
                                    copyLength = intOffsetLength;
                                    copyFromSource(copyBuffer, oldInput, newOutput, intOffset, copyLength, outputRemaining);
                                } else {
                                    throw new IOException("Unexpected end of patch");
                                }
                                break;
                            case 253:
                                long intOffsetShortLength = (long) dataInputStream.readInt();
                                copyLength = dataInputStream.readUnsignedShort();
                                copyFromSource(copyBuffer, oldInput, newOutput, intOffsetShortLength, copyLength, outputRemaining);
                                break;
                            case 254:
                                long intOffsetIntLength = (long) dataInputStream.readInt();
                                copyLength = dataInputStream.readInt();
                                copyFromSource(copyBuffer, oldInput, newOutput, intOffsetIntLength, copyLength, outputRemaining);
                                break;
                            case 255:
                                long readLong = dataInputStream.readLong();
                                copyLength = dataInputStream.readInt();
                                copyFromSource(copyBuffer, oldInput, newOutput, readLong, copyLength, outputRemaining);
                                break;
                            default:
                                // Opcodes 1 to 246 are themselves the literal length: opcode 10
                                // copies the next 10 diff bytes.
                                copyBytes(copyBuffer, dataInputStream, newOutput, opcode, outputRemaining);
                                copyLength = opcode;
                                break;
                        }
                        // Counts the bytes copied by every opcode, which feeds the next
                        // remaining-output check.
                        written += (long) copyLength;
                    }
                } finally {
                    // Flushes whatever was written even when the patch fails or ends early.
                    newOutput.flush();
                }
            } else {
                StringBuilder sb = new StringBuilder(30);
                sb.append("Unexpected version=");
                sb.append(read);
                throw new bq(sb.toString());
            }
        } else {
            throw new bq("Unexpected magic=".concat(String.valueOf(String.format("%x", Integer.valueOf(readInt)))));
        }
    }

    /**
     * Searches target's runtime class first, then each superclass, so a subclass field hides a
     * same-named superclass field; the first match is made accessible and returned, and running
     * past the root class throws bi.
     */
    public static Field findField(Object target, String fieldName) {
        Field field;
        Class<?> clazz = target.getClass();
        while (true) {
            if (clazz != null) {
                try {
                    field = clazz.getDeclaredField(fieldName);
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    break;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            } else {
                field = null;
                break;
            }
        }
        if (field != null) {
            return field;
        }
        throw new bi(String.format("Failed to find a field named %s on an object of instance %s", new Object[]{fieldName, target.getClass().getName()}));
    }

    /**
     * Looks the method up on target's runtime class, not on a declared type.
     */
    public static Method findMethodOf(Object target, String methodName, Class<?>... parameterTypes) {
        return findMethod(target.getClass(), methodName, parameterTypes);
    }

    /**
     * Walks from clazz up through its superclasses asking for a declared method with exactly these
     * parameter types; interfaces are not searched, and no match anywhere throws bi listing the
     * types.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        Method method;
        Class<?> current = clazz;
        while (true) {
            if (current != null) {
                try {
                    method = current.getDeclaredMethod(methodName, parameterTypes);
                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }
                    break;
                } catch (NoSuchMethodException e) {
                    current = current.getSuperclass();
                }
            } else {
                method = null;
                break;
            }
        }
        if (method != null) {
            return method;
        }
        throw new bi(String.format("Could not find a method named %s with parameters %s in type %s", new Object[]{methodName, Arrays.asList(parameterTypes), clazz}));
    }

    /**
     * Copies copyLength bytes from the diff to the output in chunks of at most 16384, the size of
     * the shared buffer: 40000 bytes go as 16384, 16384 and 7232. A negative length or one larger
     * than outputRemaining is rejected before anything is read.
     */
    public static void copyBytes(byte[] buffer, DataInputStream diffStream, OutputStream newOutput, int copyLength, long outputRemaining) throws IOException {
        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }
        if (((long) copyLength) <= outputRemaining) {
            while (copyLength > 0) {
                try {
                    int min = Math.min(copyLength, 16384);
                    diffStream.readFully(buffer, 0, min);
                    newOutput.write(buffer, 0, min);
                    copyLength -= min;
                } catch (EOFException e) {
                    throw new IOException("patch underrun");
                }
            }
            return;
        }
        throw new IOException("Output length overrun");
    }

    /**
     * Copies copyLength bytes starting at inputOffset of oldInput by opening a SlicedSource over
     * that range. Checks run in the order negative length, negative offset, then output overrun.
     */
    public static void copyFromSource(byte[] buffer, Source oldInput, OutputStream newOutput, long inputOffset, int copyLength, long outputRemaining) throws IOException {
        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }
        if (inputOffset >= 0) {
            if (((long) copyLength) <= outputRemaining) {
                try {
                    InputStream inputStream = new SlicedSource(oldInput, inputOffset, (long) copyLength).openStream();
                    while (true) {
                        if (copyLength > 0) {
                            try {
                                int min = Math.min(copyLength, 16384);
                                int i = 0;
                                // read may return fewer bytes than asked, so this loop fills the
                                // chunk; an end of stream before min bytes means the old input ran
                                // short and is reported as truncated input stream.
                                while (i < min) {
                                    int read = inputStream.read(buffer, i, min - i);
                                    if (read != -1) {
                                        i += read;
                                    } else {
                                        throw new IOException("truncated input stream");
                                    }
                                }
                                newOutput.write(buffer, 0, min);
                                copyLength -= min;
                            } catch (Throwable error) {
                                // Closes the stream on any failure, attaching a close failure to
                                // the original error as suppressed, and rethrows the original.
                                try {
                                    inputStream.close();
                                } catch (Throwable closeError) {
                                    ThrowableUtils.addSuppressed(error, closeError);
                                }
                                throw error;
                            }
                        } else {
                            inputStream.close();
                            return;
                        }
                    }
                } catch (EOFException e) {
                    // An EOFException from opening or reading the old input is rewrapped as patch
                    // underrun.
                    throw new IOException("patch underrun", e);
                }
            } else {
                throw new IOException("Output length overrun");
            }
        } else {
            throw new IOException("inputOffset negative");
        }
    }
}
