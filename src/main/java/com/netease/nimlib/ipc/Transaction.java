/*
 * Carries one IPC call or its reply between processes as a Parcelable. TransactionCodec fills
 * payload and totalLength, and writeToParcel sends at most 131072 bytes starting at offset, so a
 * large payload travels as several parcels that share one transactionId. On the receiving side the
 * Parcel constructor rebuilds one chunk, with offset set to the number of bytes it holds. The
 * transient invocation and result objects hold the decoded call or reply and are not part of the
 * wire data.
 */
package com.netease.nimlib.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class Transaction implements Parcelable, Serializable {
    public static final Creator<Transaction> CREATOR = new TransactionCreator();
    /**
     * All chunks of one payload share this id, and unpack uses it to find the pending transaction
     * to append to.
     */
    public int transactionId;
    public boolean isReply;
    public boolean isResult;
    /**
     * This is the full payload size, but only the first chunk's parcel carries it; later chunks
     * arrive with 0.
     */
    int totalLength;
    byte[] payload;
    /**
     * When sending, this is the start of the next chunk to write; after receipt, it is the number
     * of payload bytes collected so far.
     */
    transient int offset;
    public transient TransactionCodec.Invocation invocation;
    public transient TransactionCodec.Result result;
    public transient boolean finished;

    public Transaction(Parcel in) {
        transactionId = in.readInt();
        isReply = in.readByte() == 1 ? true : false;
        isResult = in.readByte() == 1 ? true : false;
        totalLength = in.readInt();
        int length = in.readInt();
        payload = new byte[length];
        in.readByteArray(payload);
        // The bytes just read count as received, so isComplete already holds when this single
        // chunk is the whole payload.
        offset = length;
        invocation = new TransactionCodec.Invocation();
        result = new TransactionCodec.Result();
    }

    public Transaction(boolean isResult) {
        transactionId = TransactionIdGenerator.nextId();
        this.isResult = isResult;
        invocation = new TransactionCodec.Invocation();
        result = new TransactionCodec.Result();
    }

    public static long pack(int transactionId, int registeredId) {
        // Puts transactionId in the high 32 bits and registeredId in the low ones; for example,
        // pack(3, 5) gives 3 * 4294967296 + 5 = 12884901893.
        return (long) transactionId << 32 | registeredId;
    }

    static Transaction copy(Transaction parent) {
        // The new id drawn here is overwritten below. The copy shares the payload array and gets
        // empty invocation and result objects, so it is fit only for sending a further chunk.
        Transaction t = new Transaction(parent.isResult);
        t.transactionId = parent.transactionId;
        t.isReply = parent.isReply;
        t.totalLength = parent.totalLength;
        t.payload = parent.payload;
        t.offset = parent.offset;
        return t;
    }

    public final Transaction setResultCode(int code) {
        result.code = code;
        return this;
    }

    public final Transaction setResult(Serializable value) {
        result.result = value;
        return this;
    }

    public final Transaction setError(Throwable error) {
        result.code = 1000;
        result.result = error;
        return this;
    }

    public final Transaction setArguments(Object[] arguments) {
        invocation.arguments = arguments;
        return this;
    }

    public final Transaction setSuccessResult(Serializable value) {
        result.code = 200;
        result.result = value;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("Transaction: [")
                .append("id: ").append(transactionId).append(", ")
                .append(invocation)
                .append(isResult ? ", " + result :"")
                .append("]").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(transactionId);
        dest.writeByte((byte) (isReply ? 1 : 0));
        dest.writeByte((byte) (isResult ? 1 : 0));
        // Only the chunk at offset 0 writes the total length; receivers read 0 as a continuation
        // chunk.
        dest.writeInt(offset <= 0 ? totalLength : 0);
        int length = Math.min(131072, totalLength - offset);
        dest.writeInt(length);
        dest.writeByteArray(payload, offset, length);
    }

    private static final class TransactionIdGenerator {
        private static AtomicInteger counter = new AtomicInteger(0);

        private TransactionIdGenerator() {
        }

        /**
         * The first id is 1, and because ids are drawn atomically, concurrent senders get distinct
         * values.
         */
        public static int nextId() {
            return counter.incrementAndGet();
        }
    }
}
