package com.veltezo.activity.myyipai;

public abstract interface OnChangedListener
{
  public abstract void OnChanged(String key, boolean checked);
}
