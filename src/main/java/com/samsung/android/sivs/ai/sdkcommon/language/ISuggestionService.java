/*
 * Defines a Binder IPC contract for four suggestion calls, together with both of its ends. Proxy
 * flattens each call's arguments into a Parcel and sends it to a remote IBinder under a numeric
 * code. Stub.onTransact reads the fields back in the same order and invokes the matching abstract
 * method. Stub.asInterface picks between the two ends: the local object when the binder lives in
 * this process, otherwise a Proxy. A map travels as a count followed by key/value string pairs,
 * with -1 standing for a null map; Default supplies no-op methods and a null binder.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Every method declares RemoteException because a Proxy call can fail in the Binder transport or
 * rethrow an exception the service sent back in its reply.
 */
public interface ISuggestionService extends IInterface {
    /**
     * Interface token. Stub and Proxy repeat the same literal, and the token written by the caller
     * must equal the one checked by enforceInterface or the call is rejected.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService";

    void suggestion(Map<String, String> map, String str, ILlmServiceObserver2 observer) throws RemoteException;

    void suggestionWithHeader(Map<String, String> map, String str, ILlmServiceObserver2 observer, Map<String, String> header) throws RemoteException;

    void unLoadModel() throws RemoteException;

    void suggestionWithHeaderOnDevice(Map<String, String> map, String str1, String str2, ILlmServiceObserver2 observer, Map<String, String> header) throws RemoteException;

    /**
     * Service-side base class: a subclass implements the four methods and is handed out as an
     * IBinder. attachInterface in the constructor is what lets queryLocalInterface find the object
     * again by descriptor.
     */
    public static abstract class Stub extends Binder implements ISuggestionService {
        public Stub() {
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
        }

        /**
         * Returns null for a null binder and the object itself when it was attached locally under
         * this descriptor, so in-process calls skip parceling. Any other binder is wrapped in a
         * Proxy that forwards over Binder.
         */
        public static ISuggestionService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
            if (iin != null && iin instanceof ISuggestionService)
                return (ISuggestionService)iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() { return this; }

        /**
         * Transaction codes. Proxy passes the same numbers as literals and onTransact switches on
         * them, so renumbering only one side would route calls to the wrong method.
         */
        static final int TRANSACTION_suggestion = 1;
        static final int TRANSACTION_suggestionWithHeader = 2;
        static final int TRANSACTION_unLoadModel = 3;
        static final int TRANSACTION_suggestionWithHeaderOnDevice = 4;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the user call range (FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION), and only those must start with the interface token. System
            // codes such as INTERFACE_TRANSACTION pass through unchecked.
            if (code >= 1 && code <= 16777215)
                data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
            switch (code) {
                // IBinder.INTERFACE_TRANSACTION: answers a descriptor query with the interface
                // name and nothing else.
                case 1598968902:
                    reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    return true;
                case 4: {
                    // A negative count means the caller sent a null map. IntStream.range(0, -1) is
                    // empty, so the loop never touches the null map. Example: a count of 2 reads
                    // key1, value1, key2, value2 in that order.
                    int mapSize = data.readInt();
                    Map<String, String> map = mapSize < 0 ? null : new HashMap<>();
                    IntStream.range(0, mapSize).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        map.put(key, value);
                    });
                    // Reads must follow the Proxy's write order exactly: map, str1, str2, observer
                    // binder, header. Swapping two reads would shift every later field.
                    String str1 = data.readString();
                    String str2 = data.readString();
                    ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    int headerSize = data.readInt();
                    Map<String, String> header = headerSize < 0 ? null : new HashMap<>();
                    IntStream.range(0, headerSize).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        header.put(key, value);
                    });
                    suggestionWithHeaderOnDevice(map, str1, str2, observer, header);
                    // Marks success in the reply; the Proxy's readException consumes this header
                    // before returning to its caller.
                    reply.writeNoException();
                    return true;
                }
                // The Proxy sends this code with the one-way flag and no reply Parcel, so nothing
                // is written back and the caller does not wait for unLoadModel to finish.
                case 3:
                    // one-way call, no reply is written
                    unLoadModel();
                    return true;
                case 2: {
                    int mapSize = data.readInt();
                    Map<String, String> map = mapSize < 0 ? null : new HashMap<>();
                    IntStream.range(0, mapSize).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        map.put(key, value);
                    });
                    String str = data.readString();
                    ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    int headerSize = data.readInt();
                    Map<String, String> header = headerSize < 0 ? null : new HashMap<>();
                    IntStream.range(0, headerSize).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        header.put(key, value);
                    });
                    suggestionWithHeader(map, str, observer, header);
                    reply.writeNoException();
                    return true;
                }
                // Code 1 leaves the switch and falls through to the shared decoding after it,
                // which reads only map, str and observer, with no header map.
                case 1:
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            int mapSize = data.readInt();
            Map<String, String> map = mapSize < 0 ? null : new HashMap<>();
            IntStream.range(0, mapSize).forEach(i -> {
                String key = data.readString();
                String value = data.readString();
                map.put(key, value);
            });
            String str = data.readString();
            ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
            suggestion(map, str, observer);
            reply.writeNoException();
            return true;
        }

        /**
         * Client-side forwarder. Each method obtains pooled Parcels, writes the token and
         * arguments, and calls transact synchronously with flags 0. The Parcels are recycled in
         * finally even when transact or readException throws.
         */
        public static class Proxy implements ISuggestionService {
            @Override
            public void suggestion(Map<String, String> map, String str, ILlmServiceObserver2 observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    // -1 encodes null so the Stub can rebuild null rather than an empty map. An
                    // empty map sends 0 and arrives as an empty HashMap.
                    if (map == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map.size());
                        map.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }
                    _data.writeString(str);
                    _data.writeStrongInterface(observer);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows on this thread any exception the service recorded in the reply in
                    // place of writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Remote binder, set once by the constructor; every call is transacted on it, and
             * asBinder exposes it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService";
            }

            @Override
            public void suggestionWithHeader(Map<String, String> map1, String str, ILlmServiceObserver2 observer, Map<String, String> map2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    if (map1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map1.size());
                        map1.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }
                    _data.writeString(str);
                    _data.writeStrongInterface(observer);
                    // The header uses the same count-then-pairs encoding and is written after the
                    // observer, matching the Stub's read order for code 2.
                    if (map2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map2.size());
                        map2.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unLoadModel() throws RemoteException {
                // One-way call: flag 1 lets transact return once the transaction is queued. No
                // reply Parcel is obtained, and failures inside unLoadModel are not reported to
                // this caller.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    // one-way transaction
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void suggestionWithHeaderOnDevice(Map<String, String> map1, String str1, String str2, ILlmServiceObserver2 observer, Map<String, String> map2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionService");
                    if (map1 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map1.size());
                        map1.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }
                    // Two plain strings follow the map in this order, and the Stub reads them back
                    // as str1 then str2.
                    _data.writeString(str1);
                    _data.writeString(str2);
                    _data.writeStrongInterface(observer);
                    if (map2 == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(map2.size());
                        map2.forEach((key, value) -> {
                            _data.writeString(key);
                            _data.writeString(value);
                        });
                    }
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every call does nothing, and asBinder returns null, so the object has
     * no Binder identity to pass across processes.
     */
    public static class Default implements ISuggestionService {
        @Override
        public void suggestion(Map<String, String> map, String str, ILlmServiceObserver2 observer) {}

        @Override
        public void suggestionWithHeader(Map<String, String> map, String str, ILlmServiceObserver2 observer, Map<String, String> header) {}

        @Override
        public void unLoadModel() {}

        @Override
        public void suggestionWithHeaderOnDevice(Map<String, String> map, String str1, String str2, ILlmServiceObserver2 observer, Map<String, String> header) {}

        @Override
        public IBinder asBinder() { return null; }
    }
}
