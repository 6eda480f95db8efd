package com.velriro.business.notification.model

/** The NFT the user wears may have changed: redraw the avatar. */
class OwnNftUpdate
