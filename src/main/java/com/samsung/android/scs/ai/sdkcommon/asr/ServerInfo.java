/*
 * Extends ServerType with an endpoint string that takes part in equality, hashing, the text form
 * and Parcel transport. The Parcel constructor must read in the same order that writeToParcel
 * writes: first the superclass fields, then the endpoint string.
 */
package com.samsung.android.scs.ai.sdkcommon.asr;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Objects;

public final class ServerInfo extends ServerType {
  public ServerInfo(ServerFeature serviceFeature, @NonNull String provider,
      @NonNull String endpoint) {
    super(serviceFeature, provider);
    this.endpoint = endpoint;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ServerInfo(ServerFeature serviceFeature, @NonNull String provider,
      @NonNull String endpoint, boolean availableOffline) {
    super(serviceFeature, provider, availableOffline);
    this.endpoint = endpoint;
  }

  public String getEndpoint() {
    return endpoint;
  }

  @Override
  public int hashCode() {
    // Mixes the superclass hash with the endpoint so that objects that are equal under equals also
    // get equal hashes.
    return Objects.hash(super.hashCode(), this.endpoint);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    // The cast below needs super.equals to have returned false for any object that is not a
    // ServerInfo, or it throws ClassCastException.
    if (!super.equals(object)) {
      return false;
    }
    ServerInfo that = (ServerInfo) object;
    return this.endpoint.equals(that.endpoint);
  }

  @Override
  public String toString() {
    return "ServerInfo{" +
        "endpoint='" + endpoint + '\'' +
        ", " + super.toString() +
        '}';
  }

  /**
   * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
   * requested length, with every slot null.
   */
  public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>() {
    @Override
    public ServerInfo createFromParcel(Parcel source) {
      return new ServerInfo(source);
    }

    @Override
    public ServerInfo[] newArray(int size) {
      return new ServerInfo[size];
    }
  };

  public ServerInfo(Parcel source) {
    super(source);
    this.endpoint = source.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.endpoint);
  }

  private final String endpoint;
}
