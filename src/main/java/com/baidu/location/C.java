package com.baidu.location;

import android.os.Environment;

interface C {
	int A = 54;
	int B_2 = 55;
	int C = 51;
	int D_2 = 53;
	int E = 13;
	int F_2 = 12000;
	int G_2 = 22;
	int H_2 = 65;
	int J = 207;
	int K = 21;
	int L_2 = 1;
	int M_2 = 61;
	int N_2 = 64;
	int O = 5120;
	int P_2 = 205;
	int Q_2 = 11;
	int b = 204;
	int byte_ = 1;
	int c = 209;
	int case_ = 43;
	int char_ = 26;
	int d_3 = 0;
	int do_ = 25;
	int e_2 = 42;
	int else_ = 12;
	int f_2 = 52;
	int for_ = 2;
	int g_2 = 110;
	int goto_ = 14;
	int h_2 = 31;
	String i = "baidu_location_service";
	int if_ = 203;
	int int_ = 111;
	int j = 206;
	int k_2 = 3;
	int l_2 = 101;
	int long_ = 202;
	int m = 57;
	int n_2 = 28;
	int new_ = 208;
	int o = 23;
	int p = 27;
	int q_2 = 15;
	int r_2 = 4;
	int s_2 = 63;
	int t = 201;
	int try_ = 92;
	int u = 62;
	int v = 91;
	int void_ = 24;
	int w = 71;
	int x_2 = 41;
	int y = 81;
	int z = 56;
	/**
	 * Computed once, when the interface is first initialized, by joining the external storage
	 * directory's path with a fixed subpath; a later change of storage location is not picked up.
	 */
	String I = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
