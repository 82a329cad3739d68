/*
 * Defines a Binder interface whose calls send option maps, two path strings, an optional file
 * descriptor and a callback binder to a service, plus one call with no arguments. Callers get an
 * implementation from Stub.asInterface, which returns the local object when the service lives in
 * the same process and otherwise wraps the binder in Proxy. Proxy writes the interface token and
 * the arguments into a Parcel in a fixed order and sends them under a numeric code.
 * Stub.onTransact checks the token, reads the arguments back in that same order and calls the
 * abstract method that a service subclass implements, so the field order and codes on both sides
 * must stay in step.
 */
package com.samsung.android.sivs.ai.sdkcommon.language;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IExtractionService extends IInterface {
    /**
     * Token written by Proxy before every argument and checked by onTransact; each descriptor
     * literal in this interface holds the same string and must keep matching it.
     */
    String DESCRIPTOR = "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService";

    /**
     * Sent as code 1 and carried as a two-way call, so the caller waits until the service's method
     * returns.
     */
    void extractor(Map<String, String> map, String str, String str2, ILlmServiceObserver iLlmServiceObserver) throws RemoteException;

    void extractor2(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2) throws RemoteException;

    /**
     * Same arguments as extractor2 plus a second option map, which travels after the observer
     * binder.
     */
    void extractor3(Map<String, String> map, String str, String str2, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    /**
     * Adds a file descriptor, sent between the path strings and the observer with a presence
     * marker so it may be null.
     */
    void extractorMultiModalOnDeviceOnly(Map<String, String> map, String str, String str2, ParcelFileDescriptor parcelFileDescriptor, ILlmServiceObserver2 iLlmServiceObserver2, Map<String, String> map2) throws RemoteException;

    /**
     * Sent one-way as code 5, so the caller does not wait and an exception thrown by the service
     * is not reported back.
     */
    void unLoadModel() throws RemoteException;

    /**
     * Frames a nullable Parcelable with a leading int: 1 followed by the object's own data, or 0
     * alone for null.
     */
    public static class _Parcel {
        /**
         * Returns Object because the creator is a wildcard type; the caller casts, as onTransact
         * does for the file descriptor.
         */
        public static Object readTypedParcelable(Parcel source, Parcelable.Creator<?> c) {
            return readTypedObject(source, c);
        }

        public static void writeTypedParcelable(Parcel p, Parcelable v) {
            writeTypedObject(p, v, 0);
        }

        /**
         * Any nonzero marker means an object follows; reader and writer stay aligned only when the
         * data was written by writeTypedObject.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * The early return after writing the object keeps the 0 marker from also being written.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T val, int parcelableFlags) {
            if (val != null) {
                parcel.writeInt(1);
                val.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * No-op implementation: each call returns at once without reading its arguments, and asBinder
     * returns null, so it has no binder to hand to another process.
     */
    public static class Default implements IExtractionService {
        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
        public void extractor(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver llmServiceObserver) {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
        public void extractor2(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver2 llmServiceObserver) {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
        public void extractor3(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver2 llmServiceObserver, Map<String, String> customOptionMap) {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
        public void extractorMultiModalOnDeviceOnly(Map<String, String> customOption, String modelPath, String wrappedPath, ParcelFileDescriptor image, ILlmServiceObserver2 llmServiceObserver, Map<String, String> customOptionMap) {
        }

        @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
        public void unLoadModel() {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base: a subclass implements the interface methods and is itself the Binder that
     * receives transactions.
     */
    public static abstract class Stub extends Binder implements IExtractionService {
        /**
         * Proxy and onTransact use the literal numbers rather than these constants, so the
         * constants and those literals must agree.
         */
        static final int TRANSACTION_extractor = 1;
        static final int TRANSACTION_extractor2 = 2;
        static final int TRANSACTION_extractor3 = 3;
        static final int TRANSACTION_extractorMultiModalOnDeviceOnly = 4;
        static final int TRANSACTION_unLoadModel = 5;

        /**
         * Registering this object under the descriptor makes queryLocalInterface on it return the
         * object itself, which asInterface relies on for in-process callers.
         */
        public Stub() {
            attachInterface(this, "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
        }

        /**
         * A null binder gives null. A binder whose local interface is an IExtractionService is
         * returned as is, so calls are direct Java calls with no parceling; any other binder, such
         * as one from another process, gets a new Proxy.
         */
        public static IExtractionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
            if (iin == null || !(iin instanceof IExtractionService)) {
                return new Proxy(obj);
            }
            return (IExtractionService) iin;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Decodes one incoming call by its code, reading arguments in the exact order Proxy wrote
         * them, and returns true once the code is handled.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 are the range for user calls; each must start with this
            // interface's token, or enforceInterface throws before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
            }
            // This code lies above the checked range, so no token is read, and the reply carries
            // only the descriptor string.
            if (code == 1598968902) {
                reply.writeString("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                return true;
            }
            if (code == 1) {
                // A negative size marks a null map; otherwise size key/value string pairs follow
                int _size0 = data.readInt();
                // IntStream.range with a negative end runs no iterations, so the null map is never
                // touched; with size 2 it reads key, value, key, value. A repeated key keeps the
                // later value.
                final Map<String, String> _arg0 = _size0 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size0).forEach(i -> _arg0.put(data.readString(), data.readString()));
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                // The observer arrives as the binder written by writeStrongInterface and is turned
                // back into an interface by its own Stub.asInterface.
                ILlmServiceObserver _arg3 = ILlmServiceObserver.Stub.asInterface(data.readStrongBinder());
                // If the implementation throws, writeNoException below is skipped.
                extractor(_arg0, _arg1, _arg2, _arg3);
                // Writes the success header that Proxy's readException consumes; these methods
                // return void, so nothing follows it.
                reply.writeNoException();
                return true;
            }
            if (code == 2) {
                int _size0 = data.readInt();
                final Map<String, String> _arg02 = _size0 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size0).forEach(i -> _arg02.put(data.readString(), data.readString()));
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                // Same layout as code 1 except the callback is the second observer type.
                ILlmServiceObserver2 _arg32 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                extractor2(_arg02, _arg1, _arg2, _arg32);
                reply.writeNoException();
                return true;
            }
            if (code == 3) {
                int _size0 = data.readInt();
                final Map<String, String> _arg03 = _size0 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size0).forEach(i -> _arg03.put(data.readString(), data.readString()));
                String _arg1 = data.readString();
                String _arg2 = data.readString();
                ILlmServiceObserver2 _arg33 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                // The second map comes after the observer and has its own size prefix, with a
                // negative size again meaning null.
                int _size4 = data.readInt();
                final Map<String, String> _arg4 = _size4 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size4).forEach(i -> _arg4.put(data.readString(), data.readString()));
                extractor3(_arg03, _arg1, _arg2, _arg33, _arg4);
                reply.writeNoException();
                return true;
            }
            if (code == 4) {
                int _size0 = data.readInt();
                final Map<String, String> _arg04 = _size0 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size0).forEach(i -> _arg04.put(data.readString(), data.readString()));
                String _arg1 = data.readString();
                String _arg22 = data.readString();
                // Framed by a 0/1 presence marker, so a null image sent by Proxy decodes as null
                // here.
                ParcelFileDescriptor _arg34 = (ParcelFileDescriptor) _Parcel.readTypedParcelable(data, ParcelFileDescriptor.CREATOR);
                ILlmServiceObserver2 _arg42 = ILlmServiceObserver2.Stub.asInterface(data.readStrongBinder());
                int _size5 = data.readInt();
                final Map<String, String> _arg5 = _size5 < 0 ? null : new HashMap<String, String>();
                IntStream.range(0, _size5).forEach(i -> _arg5.put(data.readString(), data.readString()));
                extractorMultiModalOnDeviceOnly(_arg04, _arg1, _arg22, _arg34, _arg42, _arg5);
                reply.writeNoException();
                return true;
            }
            // Any code not handled above goes to Binder's default handling.
            if (code != 5) {
                return super.onTransact(code, data, reply, flags);
            }
            // Code 5 arrives one-way with no reply to fill, so nothing is written back after the
            // call.
            unLoadModel();
            return true;
        }

        /**
         * Client side: each method packs its arguments into a fresh Parcel, sends it through
         * mRemote and, for two-way calls, reads the reply header.
         */
        public static class Proxy implements IExtractionService {
            /**
             * Binder of the service, set once in the constructor; every call goes through it and
             * asBinder returns it.
             */
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same descriptor string that each call writes as its token.
             */
            public String getInterfaceDescriptor() {
                return "com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService";
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
            public void extractor(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver llmServiceObserver) throws RemoteException {
                // Both parcels come from Parcel.obtain; the finally block recycles them even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first because onTransact checks it before reading any
                    // argument.
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                    // A null map is written as size -1
                    if (customOption == null) {
                        _data.writeInt(-1);
                    } else {
                        // Writes the size, then each entry as key then value in the map's
                        // iteration order; {a=1} writes 1, "a", "1".
                        _data.writeInt(customOption.size());
                        customOption.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    _data.writeString(modelPath);
                    _data.writeString(wrappedPath);
                    // A null observer goes out as a null binder.
                    _data.writeStrongInterface(llmServiceObserver);
                    // Flags 0 makes this a two-way call: the thread blocks until the service's
                    // onTransact returns.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows an exception reported in the reply, or returns when the reply
                    // starts with the success header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
            public void extractor2(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver2 llmServiceObserver) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                    if (customOption == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(customOption.size());
                        customOption.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    _data.writeString(modelPath);
                    _data.writeString(wrappedPath);
                    _data.writeStrongInterface(llmServiceObserver);
                    // Code 2 must match the branch in onTransact that reads the second observer
                    // type.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
            public void extractor3(Map<String, String> customOption, String modelPath, String wrappedPath, ILlmServiceObserver2 llmServiceObserver, Map<String, String> customOptionMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                    if (customOption == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(customOption.size());
                        customOption.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    _data.writeString(modelPath);
                    _data.writeString(wrappedPath);
                    _data.writeStrongInterface(llmServiceObserver);
                    // The second map is written after the observer to match the order onTransact
                    // reads it in.
                    if (customOptionMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(customOptionMap.size());
                        customOptionMap.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    // Code 3 selects the branch that reads the trailing second map.
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
            public void extractorMultiModalOnDeviceOnly(Map<String, String> customOption, String modelPath, String wrappedPath, ParcelFileDescriptor image, ILlmServiceObserver2 llmServiceObserver, Map<String, String> customOptionMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                    if (customOption == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(customOption.size());
                        customOption.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    _data.writeString(modelPath);
                    _data.writeString(wrappedPath);
                    // Writes the 0/1 marker and then the descriptor; a null image is written as 0
                    // alone and reaches the service as null.
                    _Parcel.writeTypedParcelable(_data, image);
                    _data.writeStrongInterface(llmServiceObserver);
                    if (customOptionMap == null) {
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(customOptionMap.size());
                        customOptionMap.forEach((k, v) -> {
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    // Code 4 selects the branch that reads the file descriptor before the
                    // observer.
                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService
            public void unLoadModel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.samsung.android.sivs.ai.sdkcommon.language.IExtractionService");
                    // Flag 1 is one-way: no reply parcel is passed, transact returns without
                    // waiting, and exceptions thrown by the service are not reported here.
                    this.mRemote.transact(5, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
