// Backend stand-in: the DApp provider script that the DApp config names (h5DownloadUrl). A page's
// window.ethereum, handing each request to the app's JS bridge "android" (JavaScriptNative) and
// resolving it when the app answers through __postMessage(id, name, content) or __getWalletInfo(json).
(function () {
    if (window.ethereum && window.ethereum.isBtok) return;
    var android = window.android, nextId = 1, pending = {}, info = {address: '', chainId: 1, isConnected: false};
    var listeners = {};
    function emit(name, value) { (listeners[name] || []).forEach(function (f) { f(value); }); }
    function title() { return document.title || location.host; }
    function icon() { var l = document.querySelector('link[rel~="icon"]'); return l ? l.href : ''; }
    function call(send) {
        var id = String(nextId++);
        return new Promise(function (resolve, reject) { pending[id] = {resolve: resolve, reject: reject}; send(id); });
    }
    window.__postMessage = function (id, name, content) {
        var p = pending[id];
        if (!p) return;
        delete pending[id];
        if (name === 'requestAccounts') {
            if (!content) return p.reject({code: 4001, message: 'User rejected the request.'});
            info.address = content; info.isConnected = true;
            emit('accountsChanged', [content]);
            return p.resolve([content]);
        }
        var data = content ? JSON.parse(content) : {};
        if (name === 'switchEthereumChain') {
            info.chainId = Number(data.chainId || info.chainId);
            emit('chainChanged', '0x' + info.chainId.toString(16));
            return p.resolve(null);
        }
        var result = name === 'signTransaction' ? data.hash : data.signature;
        if (!result) { android.onDAppErrorHappen(); return p.reject({code: 4001, message: 'User rejected the request.'}); }
        p.resolve(result);
    };
    window.__getWalletInfo = function (json) {
        var data = JSON.parse(json);
        info.address = data.address || ''; info.chainId = Number(data.chainId || 1); info.isConnected = !!data.isConnected;
    };
    function request(args) {
        var params = args.params || [];
        switch (args.method) {
            case 'eth_chainId': return Promise.resolve('0x' + info.chainId.toString(16));
            case 'net_version': return Promise.resolve(String(info.chainId));
            case 'eth_accounts': return Promise.resolve(info.isConnected ? [info.address] : []);
            case 'eth_requestAccounts':
                return call(function (id) { android.requestAccounts(id, location.href, title(), icon(), info.chainId, info.address); });
            case 'wallet_switchEthereumChain':
                return call(function (id) { android.switchEthereumChain(id, parseInt(params[0].chainId, 16), info.address); });
            case 'eth_sendTransaction':
                // an ERC-20 approve (selector 0x095ea7b3) names its spender: the app shows its approve dialog
                var data = params[0].data || '', approve = data.indexOf('0x095ea7b3') === 0;
                var spender = approve ? '0x' + data.substr(34, 40) : '';
                return call(function (id) { android.signTransaction(id, JSON.stringify(params[0]), title(), icon(), approve ? 'approve' : '', spender); });
            case 'personal_sign':
                return call(function (id) { android.signPersonalMessage(id, params[0], title(), icon()); });
            case 'eth_signTypedData_v4':
                return call(function (id) { android.signTypedMessage(id, params[1], 'V4', title(), icon()); });
            case 'wallet_revokePermissions':
                android.disConnectCurrentAddress(info.address);
                info.isConnected = false;
                emit('accountsChanged', []);
                return Promise.resolve(null);
            default:
                return Promise.reject({code: 4200, message: 'Unsupported method: ' + args.method});
        }
    }
    window.ethereum = {
        isBtok: true, isMetaMask: true,
        request: request,
        on: function (name, f) { (listeners[name] = listeners[name] || []).push(f); return this; },
        removeListener: function (name, f) { listeners[name] = (listeners[name] || []).filter(function (g) { return g !== f; }); return this; }
    };
    android.getWalletInfo();
})();
