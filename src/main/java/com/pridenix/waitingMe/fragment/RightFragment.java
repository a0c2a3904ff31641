package com.pridenix.waitingMe.fragment;

import android.support.v4.app.Fragment;

/**
 * 右侧侧拉菜单(首页只用左侧菜单，未使用)
 */
public class RightFragment extends Fragment {
}
