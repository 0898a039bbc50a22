package com.dalvario.common.rxutil2.rxjava.impl.coundown;

public interface ICountDown {
	void next(Long millSeconds);

	void complete();
}
