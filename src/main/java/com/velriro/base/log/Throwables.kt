package com.velriro.base.log

// One Throwable class per ThrowableType, so the crash reporter groups reports by category.

class HttpThrowable(message: String) : Throwable(message)

class BusinessThrowable(message: String) : Throwable(message)

class CrashThrowable(message: String) : Throwable(message)

class OtherThrowable(message: String) : Throwable(message)

class RxFunctionThrowable(message: String) : Throwable(message)

class ObservedThrowable(message: String) : Throwable(message)

class TelegramThrowable(message: String) : Throwable(message)
