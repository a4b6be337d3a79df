add concept nameString
add concept Food
add assertion (nameString Food "Food")
add concept Cafe
add assertion (nameString Cafe "Cafe")
add concept ArtsAndEntertainment
add assertion (nameString ArtsAndEntertainment "Arts & Entertainment")
add concept Museum
add assertion (nameString Museum "Museum")
add concept OutdoorsAndRecreation
add assertion (nameString OutdoorsAndRecreation "Outdoors & Recreation")
add concept Park
add assertion (nameString Park "Park")
add concept NightlifeSpot
add assertion (nameString NightlifeSpot "Nightlife Spot")
add concept Bar
add assertion (nameString Bar "Bar")
