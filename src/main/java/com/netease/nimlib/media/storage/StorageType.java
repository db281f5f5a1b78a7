/*
 * Lists three storage kinds, Internal, Crop and External, with no behavior attached.
 */
package com.netease.nimlib.media.storage;

public enum StorageType
{
  Internal,

  Crop,

  External;
}
