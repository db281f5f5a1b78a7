/*
 * Encodes a Transaction into one or more Android Messages and rebuilds it on the receiving side.
 * splitIntoMessages lays out either the result (a code plus a Java-serialized value) or the
 * invocation (callId, uri length, uri bytes, serialized arguments) as one payload, then wraps each
 * 131072-byte slice in its own Transaction copy. unpack decodes a single complete chunk at once.
 * Otherwise it gathers chunks in pendingTransactions by transactionId until offset reaches
 * totalLength, and then readPayload fills the invocation or result.
 */
package com.netease.nimlib.ipc;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;

import com.netease.nimlib.log.NimLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class TransactionCodec {
    /**
     * Maps each transactionId to its first chunk while the payload is still short, and drops the
     * entry once the payload is complete. Chunks must arrive in order, because each one is
     * appended at the current offset.
     */
    private static SparseArray<Transaction> pendingTransactions = new SparseArray<>();

    /**
     * 解包
     */
    public static Transaction unpack(Message msg) {
        Bundle bundle = msg.getData();
        bundle.setClassLoader(Transaction.class.getClassLoader());
        Transaction t = bundle.getParcelable("Transaction");
        // A positive totalLength marks the first chunk of a transaction.
        if (t.totalLength > 0) {
            if (isComplete(t)) {
                readPayload(t);
                return t;
            } else {
                pendingTransactions.put(t.transactionId, t);
            }
        } else {
            // A continuation chunk that has no pending first chunk is dropped, and null is
            // returned.
            Transaction pting = pendingTransactions.get(t.transactionId);
            if (pting != null) {
                // On the first continuation the pending payload holds only the first chunk's
                // bytes. It is widened to totalLength, and offset is set to the number of bytes
                // already held.
                if (pting.totalLength != pting.payload.length) {
                    byte[] newPayload = new byte[pting.totalLength];
                    System.arraycopy(pting.payload, 0, newPayload, 0, pting.payload.length);
                    pting.offset = pting.payload.length;
                    pting.payload = newPayload;
                }

                // For example, with totalLength 300000, chunks of 131072, 131072 and 37856 bytes
                // move offset to 131072, 262144 and then 300000, at which point the transaction is
                // complete.
                System.arraycopy(t.payload, 0, pting.payload, pting.offset, t.payload.length);
                pting.offset += t.payload.length;
                if (isComplete(pting)) {
                    pendingTransactions.remove(t.transactionId);
                    readPayload(pting);
                    return pting;
                }
            }
        }
        // Null means no transaction is complete yet.
        return null;
    }

    /**
     * 解析payload
     */
    private static synchronized <T> T deserialize(byte[] data, int start, int length) {
        // Any failure, such as a bad stream or a class that cannot be loaded, is printed and gives
        // null instead of throwing. The unchecked cast means a wrong type only shows up where the
        // caller uses the value.
        T result = null;
        if (data != null) {
            ByteArrayInputStream bais = null;
            ObjectInputStream ois = null;
            try {
                bais = new ByteArrayInputStream(data, start, length);
                ois = new ObjectInputStream(bais);
                Object o = ois.readObject();
                result = (T) o;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (ois != null) {
                        ois.close();
                    }
                    if (bais != null) {
                        bais.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    public static List<Message> splitIntoMessages(int registeredId, Transaction t) {
        if (t.isResult) {
            TransactionCodec.Result result = t.result;
            // serialize throws IllegalArgumentException for a value that cannot be serialized, so
            // no messages are built in that case.
            byte[] payload = serialize(result.result);
            // The result layout is a 4-byte code followed by the serialized value.
            ByteBuffer fieldsBuf = ByteBuffer.allocate(4 + payload.length);
            fieldsBuf.putInt(result.code);
            fieldsBuf.put(payload);
            ((Buffer) fieldsBuf).flip();
            t.payload = fieldsBuf.array();
        } else {
            TransactionCodec.Invocation invocation = t.invocation;
            byte[] payload = serialize(invocation.arguments);
            byte[] uriBtyes = invocation.uri.getBytes();
            // The invocation layout is an 8-byte callId, a 4-byte uri length, the uri bytes in the
            // platform charset, and then the serialized arguments.
            ByteBuffer fieldsBuf = ByteBuffer.allocate(8 + 4 + uriBtyes.length + payload.length);
            fieldsBuf.putLong(invocation.callId);
            fieldsBuf.putInt(invocation.uri.length());
            fieldsBuf.put(uriBtyes);
            fieldsBuf.put(payload);
            ((Buffer) fieldsBuf).flip();
            t.payload = fieldsBuf.array();
        }
        // Resetting offset to 0 makes writeToParcel put totalLength into the first message.
        t.offset = 0;
        t.totalLength = t.payload.length;

        if (t.totalLength > 131072) {
            NimLog.log("core", "large transaction: " + t.invocation.uri + ", length: " + t.totalLength);
        }

        // separate payload into packages
        List<Message> msgs = new ArrayList<>(1);
        // Each message needs its own Transaction, because the Bundle keeps the object and parcels
        // it later, when its offset must still point at that chunk. The copies share the payload
        // array. A payload of exactly 131072 bytes gives one message, and one of 300000 bytes
        // gives three.
        while (t.totalLength - t.offset > 131072) {
            msgs.add(wrapInMessage(registeredId, t));
            t = Transaction.copy(t);
            t.offset += 131072;
        }
        if (t.totalLength - t.offset > 0) {
            msgs.add(wrapInMessage(registeredId, t));
        }

        return msgs;
    }

    /**
     * 是否完整的payload
     */
    private static boolean isComplete(Transaction t) {
        return t.totalLength == t.offset;
    }

    /**
     * 序列化对象
     */
    private static byte[] serialize(Serializable obj) {
        byte[] b = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            b = baos.toByteArray();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot serialize transaction payload", e);
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return b;
    }

    private static Message wrapInMessage(int registeredId, Transaction t) {
        // registeredId becomes the Message's what field.
        Message msg = Message.obtain(null, registeredId);
        Bundle bundle = new Bundle();
        bundle.putParcelable("Transaction", t);
        msg.setData(bundle);
        return msg;
    }

    /**
     * 读取payload
     */
    private static void readPayload(Transaction t) {
        // The fields are read back in the same order splitIntoMessages wrote them, and only once
        // the whole payload is present.
        if (isComplete(t)) {
            if (t.isResult) {
                TransactionCodec.Result result = t.result;
                ByteBuffer fieldsBuf = ByteBuffer.wrap(t.payload);
                result.code = fieldsBuf.getInt();
                result.result = deserialize(fieldsBuf.array(), fieldsBuf.position(), fieldsBuf.remaining());
            } else {
                TransactionCodec.Invocation invocation = t.invocation;
                ByteBuffer fieldsBuf = ByteBuffer.wrap(t.payload);
                invocation.callId = fieldsBuf.getLong();
                int uriLength = fieldsBuf.getInt();
                // The uri starts right after the 8-byte callId and the 4-byte length, at index 12.
                invocation.uri = new String(fieldsBuf.array(), Long.SIZE / 8 + Integer.SIZE / 8, uriLength);
                ((Buffer) fieldsBuf).position(fieldsBuf.position() + uriLength);
                invocation.arguments = deserialize(fieldsBuf.array(), fieldsBuf.position(), fieldsBuf.remaining());
            }
        }
    }

    /**
     * Holds the call fields that readPayload rebuilds; toString prints only the uri, not the
     * arguments or callId.
     */
    public static final class Invocation {
        public String uri;
        public Object[] arguments;
        public long callId;

        Invocation() {
        }

        @Override
        public final String toString() {
            return new StringBuilder(" uri: ").append(uri).toString();
        }
    }

    /**
     * Holds the reply status and value: setError stores 1000 together with the Throwable, and
     * setSuccessResult stores 200.
     */
    public static final class Result {
        public int code;
        public Serializable result;

        Result() {
        }

        @Override
        public final String toString() {
            return new StringBuilder("result: ").append(code).toString();
        }
    }
}
