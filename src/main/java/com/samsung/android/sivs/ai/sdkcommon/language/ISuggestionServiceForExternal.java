/*
 * Declares a three-call Binder contract under its own descriptor, together with its client and
 * service ends. A caller gets an implementation from Stub.asInterface, which returns the
 * in-process object when one is attached under the descriptor and otherwise wraps the binder in a
 * Proxy. Proxy methods write the token, maps, string and observer binder into a Parcel and
 * transact them. Stub.onTransact checks the token, decodes the same fields in the same order and
 * invokes the abstract method. Code 3 is one-way; codes 1 and 2 wait for a reply that can carry an
 * exception back.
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
 * This interface has its own descriptor, so enforceInterface rejects a Parcel tokened for
 * ISuggestionService even though codes 1 to 3 overlap.
 */
public interface ISuggestionServiceForExternal extends IInterface {
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal";

    void suggestionForExternal(Map<String, String> map, String str, ILlmServiceObserver2 observer) throws RemoteException;

    void unLoadModel() throws RemoteException;

    void suggestionWithHeaderForExternal(Map<String, String> map, String str, ILlmServiceObserver2 observer, Map<String, String> header) throws RemoteException;

    public static abstract class Stub extends Binder implements ISuggestionServiceForExternal {
        public Stub() {
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
        }

        /**
         * Null in gives null out. A locally attached object is returned directly and called
         * without Parcels; any other binder gets a Proxy.
         */
        public static ISuggestionServiceForExternal asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface iin = obj.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
            if (iin != null && iin instanceof ISuggestionServiceForExternal)
                return (ISuggestionServiceForExternal)iin;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() { return this; }

        /**
         * The codes are declared out of numeric order, but the values are what matter: 2 carries
         * the header variant and 3 is unLoadModel, the same literals the Proxy passes.
         */
        static final int TRANSACTION_suggestionForExternal = 1;
        static final int TRANSACTION_unLoadModel = 3;
        static final int TRANSACTION_suggestionWithHeaderForExternal = 2;

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes (1 to 16777215) must carry the interface token; lower and
            // higher system codes skip the check.
            if (code >= 1 && code <= 16777215)
                data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
            switch (code) {
                // INTERFACE_TRANSACTION query: replies with the descriptor string.
                case 1598968902:
                    reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
                    return true;
                // Sent one-way by the Proxy with a null reply, so no status is written, and an
                // exception here never reaches the caller.
                case 3:
                    // one-way call, no reply is written
                    unLoadModel();
                    return true;
                case 2: {
                    // A count below zero rebuilds a null map, and the loop over range(0, negative)
                    // runs zero times, so put is never called on null.
                    int mapSize = data.readInt();
                    Map<String, String> map = mapSize < 0 ? null : new HashMap<>();
                    IntStream.range(0, mapSize).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        map.put(key, value);
                    });
                    String str = data.readString();
                    ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                    // The header map comes after the observer binder, mirroring the Proxy's write
                    // order; reading it any earlier would misparse the remaining fields.
                    int headerSize = data.readInt();
                    Map<String, String> header = headerSize < 0 ? null : new HashMap<>();
                    IntStream.range(0, headerSize).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        header.put(key, value);
                    });
                    suggestionWithHeaderForExternal(map, str, observer, header);
                    reply.writeNoException();
                    return true;
                }
                // Code 1 breaks out to the shared decoding after the switch.
                case 1:
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Decodes the code-1 arguments: map, str and observer only. Example: a Proxy call with
            // an empty map and str "a" arrives as count 0, then an empty HashMap, then "a".
            int mapSize = data.readInt();
            Map<String, String> map = mapSize < 0 ? null : new HashMap<>();
            IntStream.range(0, mapSize).forEach(i -> {
                String key = data.readString();
                String value = data.readString();
                map.put(key, value);
            });
            String str = data.readString();
            ILlmServiceObserver2 observer = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
            suggestionForExternal(map, str, observer);
            reply.writeNoException();
            return true;
        }

        /**
         * Forwards each call to mRemote. Parcels come from the pool and go back in finally, and
         * the synchronous calls use flags 0 so the caller blocks until the service replies.
         */
        public static class Proxy implements ISuggestionServiceForExternal {
            @Override
            public void suggestionForExternal(Map<String, String> map, String str, ILlmServiceObserver2 observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
                    // -1 marks a null map; otherwise the size is followed by one key and one value
                    // string per entry, in the map's iteration order.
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
                    // Throws here whatever exception the service side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Binder handed to asInterface; every transaction goes through it.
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
                return "com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal";
            }

            /**
             * Only the token is sent. Flag 1 makes the transaction one-way, so no reply Parcel is
             * obtained and nothing is read back.
             */
            @Override
            public void unLoadModel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
                    // one-way transaction
                    this.mRemote.transact(3, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void suggestionWithHeaderForExternal(Map<String, String> map1, String str, ILlmServiceObserver2 observer, Map<String, String> map2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.ISuggestionServiceForExternal");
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
                    // The second map is encoded like the first and placed last, after the
                    // observer, to match the Stub's read order for code 2.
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
        }
    }

    /**
     * Placeholder whose methods ignore their arguments; asBinder returns null.
     */
    public static class Default implements ISuggestionServiceForExternal {
        @Override
        public void suggestionForExternal(Map<String, String> map, String str, ILlmServiceObserver2 observer) {}

        @Override
        public void unLoadModel() {}

        @Override
        public void suggestionWithHeaderForExternal(Map<String, String> map, String str, ILlmServiceObserver2 observer, Map<String, String> header) {}

        @Override
        public IBinder asBinder() { return null; }
    }
}
